/*
 * Starts MainUI with consent already stored and then plays only through touches sent to the panel,
 * at positions read from its TableRenderer, on a fixed 960 by 540 landscape screen with native
 * drawing. A frame is drawn before each round of taps, because drawing places the buttons and the
 * hand. idle advances the main looper so the engine's timed computer turns run.
 */
package com.lemon.play.doudizhu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Random;

/**
 * Playing a game: from the program's start, through the panel's touch handlers only.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class PlayGameTest {
	MainUI ui;
	TableRenderer board;
	Bitmap screen;

	@Before
	public void start() {
		RuntimeEnvironment.getApplication().getSharedPreferences(MainUI.StrPublishID, 0).edit()
				.putBoolean("ysxy", true).commit();
		ui = Robolectric.buildActivity(MainUI.class).setup().get();
		idle(100);
		board = ui.m_panelView.board;
		// The engine's Random is replaced once the activity is up, so the deals that follow are
		// repeatable.
		ui.engine.random = new Random(3);
	}

	@Test
	public void playsAWholeGameFromTheSplash() throws Exception {
		assertEquals(-1, ui.Lemon.bgIndex);
		tapStart();
		assertNotEquals(-1, ui.Lemon.bgIndex);
		assertEquals(View.VISIBLE, ui.MenuButton.getVisibility());

		boolean checkedWrong = false, checkedLead = false;
		int passes = 0, plays = 0;
		// Runs until state 20, the end of a game, or 3000 half-second steps; seat 0 acts only when
		// the UI waits for it.
		for (int step = 0; step < 3000 && ui.GetState() != 20; step++) {
			if (ui.GetState() == 12 && ui.IsWaiting()) {
				frame();
				tapButton(board.primaryButtonPos);// 叫地主 / 抢地主 (right-hand habit)
			} else if (ui.GetState() == 17 && ui.IsWaiting()) {
				frame();
				// Checked once: a swipe over cards 0-2 selects three and the same swipe clears
				// them. Playing nothing, then the last two cards with the first, gives two
				// different toasts, and tapping those three again unselects them.
				if (!checkedWrong) {
					save("target/play.png");
					swipe(0, 2);
					assertEquals(3, board.selectedIndices.size());
					swipe(0, 2);
					assertTrue(board.selectedIndices.isEmpty());
					tapButton(board.primaryButtonPos);
					idle(10);
					assertEquals("请先选择要出的牌！", ShadowToast.getTextOfLatestToast());
					int last = board.handCount - 1;
					tapCard(last);
					tapCard(last - 1);
					tapCard(0);
					tapButton(board.primaryButtonPos);
					assertEquals("出乱了哦！", ShadowToast.getTextOfLatestToast());
					tapCard(last);
					tapCard(last - 1);
					tapCard(0);
					assertTrue(board.selectedIndices.isEmpty());
					checkedWrong = true;
				}
				boolean leading = ui.GetWantChutIndex() == -1;
				if (leading && !checkedLead) {
					tapButton(board.secondaryButtonPos);
					assertEquals("您是首出，不能不出哦！", ShadowToast.getTextOfLatestToast());
					checkedLead = true;
				}
				// The && binds first, so seat 0 passes on its first follow, covering 不出, or
				// whenever no hint exists; otherwise it plays the hint.
				if (!leading && passes == 0 || !ui.GetTiShi()) {
					int before = ui.GetCardCount(0);
					tapButton(board.secondaryButtonPos);// 不出
					assertEquals(before, ui.GetCardCount(0));
					passes++;
				} else {
					int[] hint = new int[32];
					int n = ui.GetTiShiIndex(hint);
					int before = ui.GetCardCount(0);
					for (int i = 0; i < n; i++) {
						tapCard(hint[i]);
					}
					tapButton(board.primaryButtonPos);// 出牌
					assertEquals(before - n, ui.GetCardCount(0));
					plays++;
				}
			}
			idle(500);
		}
		assertEquals(20, ui.GetState());
		assertTrue(checkedWrong && checkedLead && passes > 0 && plays > 0);
		int dizhu = ui.GetDiZhuIndex();
		// The score starts at 0, so after one game it is the stake with the result's sign: at
		// multiplier 2 a landlord ends at +4 or -4.
		int stake = (dizhu == 0 ? 2 : 1) * ui.GetBeiShu();
		assertEquals(ui.Lemon.overState == 1 ? stake : -stake, ui.scoreKeeper.score);
		assertEquals(View.VISIBLE, ui.m_btnNew.getVisibility());
		frame();

		// a touch after the game offers the next one
		tap(10, 10);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(ui.overBtn);
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The next deal appears after the posted delay: state 12, the end marker back at -1, and
		// 17 cards for seat 0.
		idle(1500);
		assertEquals(12, ui.GetState());
		assertEquals(-1, ui.Lemon.overState);
		assertEquals(17, ui.GetCardCount(0));
	}

	// 开始游戏 on the splash of a MainUI that setup() has laid out
	public static void tapStart(MainUI ui) {
		// The instance is filled in by hand because @Before does not run for it.
		PlayGameTest play = new PlayGameTest();
		play.ui = ui;
		play.board = ui.m_panelView.board;
		play.tapStart();
	}

	void tapStart() {
		frame();
		// The button sits at 957, 942 on a 1920 by 1080 design, scaled to the drawn area and
		// shifted by half the spare space; a 960-wide drawing gives x = offsetX + 478.5.
		float offsetX = (board.screenWidth - board.originX - board.scaledWidth) / 2;
		float offsetY = (board.screenHeight - board.topMargin - board.scaledHeight) / 2;
		tap(offsetX + 957 * board.scaledWidth / 1920f, offsetY + 942 * board.scaledHeight / 1080f);
	}

	@Test
	public void leftHandSwapsTheButtonsAndHintsPreselect() {
		tapStart();
		// With handHabit false the two buttons swap, so the primary spot means 不叫; showHint
		// preselects the hint when seat 0's turn comes.
		ui.Lemon.handHabit = false;
		ui.Lemon.showHint = true;
		for (int step = 0; step < 200 && (ui.GetState() != 17 || !ui.IsWaiting()); step++) {
			if (ui.GetState() == 12 && ui.IsWaiting()) {
				frame();
				tapButton(board.primaryButtonPos);// 不叫 on the left-hand layout
				assertTrue(ui.GetQiangCheck(0));
				assertFalse(ui.GetIsQiang(0));
			}
			idle(500);
		}
		int[] hint = new int[32];
		int n = ui.GetTiShiIndex(hint);
		assertTrue(n > 0);
		assertEquals(n, board.selectedIndices.size());
		for (int i = 0; i < n; i++) {
			assertTrue(board.isSelected(hint[i]));
		}
	}

	@Test
	public void computerCallsAreShownWithTheSoundOff() {
		tapStart();
		ui.Lemon.soundOn = false;
		int shown = 0;
		// A computer seat that bids during the idle while the multiplier is still 1 made a plain
		// call or decline, and the sign shown for it must match GetIsQiang.
		for (int step = 0; step < 200 && shown == 0; step++) {
			int beishu = ui.GetBeiShu();
			boolean[] had = { ui.GetQiangCheck(1), ui.GetQiangCheck(2) };
			if (ui.GetState() == 12 && ui.IsWaiting()) {
				frame();
				tapButton(board.secondaryButtonPos);// 不叫
			}
			idle(500);
			for (int i = 1; i <= 2; i++) {
				if (ui.GetState() == 12 && beishu == 1 && !had[i - 1] && ui.GetQiangCheck(i)) {
					assertEquals(ui.GetIsQiang(i) ? 1 : 0, board.qiangChoices[i]);// 叫地主 / 不叫 sign
					shown++;
				}
			}
		}
		assertTrue(shown > 0);
	}

	@Test
	public void scoreSignForLandlordAndFarmer() {
		ui.engine.landlord = 0;
		ui.scoreKeeper.recordChoice(0, 2);
		// Each call adds to a score of 0 without storing it. With landlord 0, seat 0 going out
		// gives 4 and seat 2 going out gives -4. With landlord 1, (1==1)==(1==0) is false, giving
		// -2, and seat 2 going out gives +2.
		assertEquals(4, ui.scoreKeeper.computeScore());
		assertEquals(1, ui.Lemon.overState);
		ui.scoreKeeper.recordChoice(2, 2);
		assertEquals(-4, ui.scoreKeeper.computeScore());
		assertEquals(0, ui.Lemon.overState);
		ui.engine.landlord = 1;
		ui.scoreKeeper.recordChoice(1, 2);
		assertEquals(-2, ui.scoreKeeper.computeScore());
		ui.scoreKeeper.recordChoice(2, 2);
		assertEquals(2, ui.scoreKeeper.computeScore());
	}

	void swipe(int from, int to) {
		// Points lie 2 px past a card's left edge, inside the strip the spacing leaves visible,
		// and halfway down the card.
		float y = board.bottomHandY + board.cardHeight / 2;
		touch(MotionEvent.ACTION_DOWN, board.bottomHandStartX + from * board.bottomCardSpacing + 2, y);
		for (int i = from + 1; i <= to; i++) {
			touch(MotionEvent.ACTION_MOVE, board.bottomHandStartX + i * board.bottomCardSpacing + 2, y);
		}
		touch(MotionEvent.ACTION_UP, board.bottomHandStartX + to * board.bottomCardSpacing + 2, y);
	}

	void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	// draws the panel, as a frame would, which also places the hand
	void frame() {
		// The bitmap is made once at the panel's size and redrawn on each call.
		if (screen == null) {
			screen = Bitmap.createBitmap(ui.m_panelView.getWidth(), ui.m_panelView.getHeight(), Bitmap.Config.ARGB_8888);
		}
		ui.m_panelView.draw(new Canvas(screen));
	}

	void save(String path) throws Exception {
		FileOutputStream out = new FileOutputStream(path);
		// Saves the last drawn frame as a PNG so a run leaves a picture of the table.
		screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	void touch(int action, float x, float y) {
		// Down time, event time and meta state are all 0, and the event goes back to the pool
		// after dispatch.
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		ui.m_panelView.dispatchTouchEvent(event);
		event.recycle();
	}

	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	void tapButton(Point pos) {
		tap(pos.x + board.buttonSize.x / 2, pos.y + board.buttonSize.y / 2);
	}

	void tapCard(int index) {
		tap(board.bottomHandStartX + index * board.bottomCardSpacing + 2, board.bottomHandY + board.cardHeight / 2);
	}
}
