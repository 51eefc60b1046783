/*
 * A custom Android View that draws the card table through a TableDrawer and runs the game's turn
 * loop on the UI thread. Touch down and up events go to the drawer, while move events hit-test the
 * player's two-row hand and collect card indices in selectedCards. advanceGame reads the shared
 * state from the MainUI singleton and branches on it. Most branches call scheduleAdvance, which
 * posts goonRunnable after delayMs, so the game moves forward as a chain of delayed callbacks. In
 * state 30, onDraw animates a flying card frame by frame; once animating is cleared, it schedules
 * resumeRunnable, which sets state 18 and restarts the loop.
 */
package com.lemon.play.fourdoudizhu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lemon.play.fourdoudizhu.game.DebugLog;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class PanelView extends View {
	public static Map<String, Drawable> drawableCache = new HashMap<String, Drawable>();
	// 动画相关变量
	public int animStartX = 200;// 动画相对的移动率
	/**
	 * Starts at 1 and is incremented after each animated draw, so it counts the frames drawn so
	 * far; resetAnimationState sets it back to 1.
	 */
	public int animFrame = 1;
	public int animStartY = 30;// 动画相对的移动率
	/**
	 * The size passed to drawFlyingCard is animSize times animFrame, so it grows 60, 120, 180 over
	 * the first three frames.
	 */
	public int animSize = 60;
	/**
	 * Set from getTTT when a new deal starts in state 10.
	 */
	public long gameTime;// 游戏界面中的时间

	/**
	 * On message 1, asks jIaoFenManage to show a call for currentPlayer with kind 0, the same
	 * showCall path advanceGame uses for computer bids.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				MainUI.uiinstance.jIaoFenManage.showCall(MainUI.uiinstance.m_panelView.currentPlayer, 0);
			}
			super.handleMessage(msg);
		}

	};
	Canvas canvas;

	int startDelay = 100;
	int endDelay = 107;
	/**
	 * Set in state 14 and by startAnimRunnable. While true, redrawLoop keeps reposting itself and
	 * onDraw advances frames; resetAnimationState clears it.
	 */
	public boolean animating = false;
	/**
	 * Raised in state 20 after the pending array is loaded.
	 */
	public boolean soundPending = false;

	/**
	 * Linear scan of board.playedCards, so an index already recorded is ignored and each index
	 * appears at most once.
	 */
	public void recordPlayed(int index) {
		for (int i = 0; i < this.board.playedCards.size(); i++) {
			if (this.board.playedCards.get(i) == index) {
				return;
			}
		}
		board.playedCards.add(index);
	}
	
	/**
	 * Returns true only when the index was not selected yet. Callers use this to play the
	 * selection sound once per card, not on every move event over the same card.
	 */
	public boolean addSelection(int index) {
		for (Integer x : selectedCards) {
			if (index == x) {
				return false;
			}
		}

		selectedCards.add(index);
		return true;
	}

	/**
	 * Two phases. In states 18 and 13, it drops board.selectedButton when the touch lies outside
	 * the highlighted button's rectangle. Then it hit-tests the lower hand row, then the upper
	 * row, adds the card found and returns whether any card was hit.
	 */
	public boolean handleCardTap(float x, float y) {
		switch (MainUI.uiinstance.GetState()) {
		case 18:// 出牌状态
			// If the touch is outside a button's rectangle and that button is the highlighted one
			// (6 for chuPoint, 7 for passPoint), the highlight is cleared; either way the view is
			// redrawn.
			if (x > board.chuPoint.x && x < board.chuPoint.x + board.buttonSize.x && y > board.chuPoint.y
					&& y < board.chuPoint.y + board.buttonSize.y) {
				MainUI.uiinstance.m_panelView.invalidate();
			} else {
				if (board.selectedButton == 6) {
					board.selectedButton = -1;
				}
				MainUI.uiinstance.m_panelView.invalidate();
			}
			if (x > board.passPoint.x && x < board.passPoint.x + board.buttonSize.x && y > board.passPoint.y
					&& y < board.passPoint.y + board.buttonSize.y) {
				MainUI.uiinstance.m_panelView.invalidate();
			} else {
				if (board.selectedButton == 7) {
					board.selectedButton = -1;
				}
				MainUI.uiinstance.m_panelView.invalidate();
			}
			break;
		case 13:// 我的选择
			// The same release-on-leave check for the four bid buttons, whose codes 8 to 11 match
			// bidPoint0 to bidPoint3.
			if (x > board.bidPoint0.x && x < board.bidPoint0.x + board.buttonSize.x && y > board.bidPoint0.y
					&& y < board.bidPoint0.y + board.buttonSize.y) {
				MainUI.uiinstance.m_panelView.invalidate();
			} else {
				if (board.selectedButton == 8) {
					board.selectedButton = -1;
				}
				MainUI.uiinstance.m_panelView.invalidate();
			}
			if (x > board.bidPoint1.x && x < board.bidPoint1.x + board.buttonSize.x && y > board.bidPoint1.y
					&& y < board.bidPoint1.y + board.buttonSize.y) {
				MainUI.uiinstance.m_panelView.invalidate();
			} else {
				if (board.selectedButton == 9) {
					board.selectedButton = -1;
				}
				MainUI.uiinstance.m_panelView.invalidate();
			}
			if (x > board.bidPoint2.x && x < board.bidPoint2.x + board.buttonSize.x && y > board.bidPoint2.y
					&& y < board.bidPoint2.y + board.buttonSize.y) {
				MainUI.uiinstance.m_panelView.invalidate();
			} else {
				if (board.selectedButton == 10) {
					board.selectedButton = -1;
				}
				MainUI.uiinstance.m_panelView.invalidate();
			}
			if (x > board.bidPoint3.x && x < board.bidPoint3.x + board.buttonSize.x && y > board.bidPoint3.y
					&& y < board.bidPoint3.y + board.buttonSize.y) {
				MainUI.uiinstance.m_panelView.invalidate();
			} else {
				if (board.selectedButton == 11) {
					board.selectedButton = -1;
				}
				MainUI.uiinstance.m_panelView.invalidate();
			}
			break;
		}

		// The lower row holds remainingCardCount cards, spaced seatSpacing apart from
		// handStartOffset; its indices follow those of the upper row.
		int cardCount = board.remainingCardCount;
		int lowerSpacing = board.seatSpacing;// 我的牌的间距
		int cardWidth = board.cardWidth;
		int cardHeight = board.cardHeight;
		int handLeft = board.handStartOffset;
		// 先判断下排的牌，不在其范围内再判断上排的牌，都不在范围内返回false
		if (!(x < handLeft || x > cardWidth + lowerSpacing * (cardCount - 1) + handLeft)
				&& !(y > board.handBottomY + cardHeight || y < board.handBottomY)) {
			// Example: handLeft 100, left 0, spacing 40, x 230 gives (230-100)/40 = 3.
			int column = ((int) x - handLeft - board.left) / lowerSpacing;

			// The last card is wider than the spacing, so a touch on its exposed part gives too
			// large a column. Example: 5 cards, width 100, x 350 gives 250/40 = 6, which is
			// clamped to 4.
			if (column > cardCount - 1) {
				column = cardCount - 1;
			}
			// Lower-row columns are shifted by splitIndex, so with splitIndex 12, column 3 becomes
			// selection index 15.
			column = column + board.splitIndex;
			if (addSelection(column)) {
				MainUI.uiinstance.Lemon.playSound(3);
			}
			return true;
		}
		// The upper row holds the first splitIndex cards, spaced cardSpacing apart from
		// board.handLeft, and spans handTop to handBottomY vertically.
		cardCount = board.splitIndex;
		int upperSpacing = board.cardSpacing;
		handLeft = board.handLeft;
		if (x < handLeft || x > cardWidth + upperSpacing * (cardCount - 1) + handLeft
				|| y > board.handBottomY || y < board.handTop)
			return false;
		// Prevents the division below when the upper row has no spacing, reporting no hit instead.
		if (upperSpacing == 0)
			return false;
		int upperColumn = ((int) x - handLeft - board.left) / upperSpacing;
		if (upperColumn > cardCount - 1) {
			upperColumn = cardCount - 1;
		}
		if (addSelection(upperColumn)) {
			MainUI.uiinstance.Lemon.playSound(3);
		}
		return true;

	}

	/**
	 * True when every index in selectedCards is marked selected on the board; an empty set gives
	 * true.
	 */
	public boolean allSelectedValid() {
		for (Integer x : selectedCards) {
			int index = x;
			if (!board.isSelected(index)) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Message 1 forces a redraw; this handler also queues startAnimRunnable and redrawLoop.
	 */
	Handler redrawHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {// redraw: eq 1
				invalidate();// 重绘界面
			}
			super.handleMessage(msg);
		}

	};

	// 根据返回类型判断接下来要播放的前动画
	void playSelectedCards() {
		// Acts only in state 18 while the game waits for the player. It copies the board selection
		// into selectedBytes, hands it to MainUI, then PeopleCanChu returns 0 for a valid play or
		// a negative error code.
		int state = MainUI.uiinstance.GetState();
		if (state != 18 || MainUI.uiinstance.IsWaiting() == false) {
			return;
		}
		board.copySelected();

		MainUI.uiinstance.SetSelPokers(board.selectedBytes, board.selectedSize);

		int checkResult = MainUI.uiinstance.PeopleCanChu();

		String msg = "";
		switch (checkResult) {
		// 出牌有效
		case 0:
			MainUI.uiinstance.SetIsWaiting(false);
			int chuResult = MainUI.uiinstance.ChuPai2();
			// 出牌音效
			if (chuResult == 0 || chuResult == 1 || chuResult == 2) {
				if (MainUI.uiinstance.Lemon.soundOn) {
					board.playCardSound(0, MainUI.uiinstance.Lemon.selfSeatOn);
				}
				MainUI.uiinstance.SetState(20);
				scheduleAdvance(delayMs);
			}
			// Result 11 triggers the play-type effect and records seat 0 as the last actor. It
			// then posts through scheduleNextAdvance, which does not cancel a goonRunnable that is
			// already queued.
			if (chuResult == 11) {
				int chuType = MainUI.uiinstance.GetChuType(0);
				playEffect(chuType);
				System.out.println("判断声音类型" + chuType);

				MainUI.uiinstance.SetJustOperaterIndex(0);
				if (MainUI.uiinstance.Lemon.soundOn) {
					board.playCardSound(0, MainUI.uiinstance.Lemon.selfSeatOn);
				}
				
				scheduleNextAdvance(MainUI.uiinstance.GetChuType(0));
			}
			// Runs for every valid play whatever ChuPai2 returned, so the selection never outlives
			// the play.
			board.clearSelected();// 出牌后要清理一下选择的牌
			invalidate();
			break;
		case -1:// 出乱
			board.selectedButton = -1;// 出牌后要清理一下按钮选中状态
			invalidate();
			msg = "出乱了哦！";
			MainUI.uiinstance.errorAlert(msg);
			break;
		case -2:// 没按规则
			board.selectedButton = -1;// 出牌后要清理一下按钮选中状态
			invalidate();
			msg = "没按规则出！";
			MainUI.uiinstance.errorAlert(msg);
			break;
		case -3:// 太小了
			board.selectedButton = -1;// 出牌后要清理一下按钮选中状态
			invalidate();
			msg = "太小了！";
			MainUI.uiinstance.errorAlert(msg);
			break;
		case -4:// 必须打出
			board.selectedButton = -1;// 出牌后要清理一下按钮选中状态
			invalidate();
						 
			// Unlike the other errors, this posts MainUI's alertprompt runnable on its hand
			// handler instead of calling errorAlert.
			MainUI.uiinstance.hand.post(MainUI.uiinstance.alertprompt);
			
			break;

		case -5:// 不要
			board.selectedButton = -1;// 出牌后要清理一下按钮选中状态
			invalidate();
			// A pass resolves here without the pass button: record the pass, stop waiting and
			// resume the loop.
			MainUI.uiinstance.ChuPai2_Guo();
			MainUI.uiinstance.SetIsWaiting(false);
			scheduleAdvance(delayMs);
			break;
		}
	}

	// 不要
	void passTurn() {
		// Same guard as playSelectedCards: only in state 18 while waiting. If ChuPai2_Guo refuses
		// the pass, the player is told they must play.
		int state = MainUI.uiinstance.GetState();
		if (state != 18 || MainUI.uiinstance.IsWaiting() == false) {
			return;
		}

		if (MainUI.uiinstance.ChuPai2_Guo() == true) {
			MainUI.uiinstance.SetIsWaiting(false);
			board.clearSelected();
			if (MainUI.uiinstance.Lemon.soundOn) {
				System.out.println("不要按钮调用");
				// Rounding Math.random()*3 yields 0 to 3, with 0 and 3 half as likely as 1 and 2,
				// so voice files 1 to 4 are chosen.
				int randomVoice = (int) Math.round(Math.random() * 3);
				if (MainUI.uiinstance.Lemon.selfSeatOn)// 本人男
				{
					MainUI.uiinstance.Lemon.playManBuyaoSound(randomVoice + 1);// 播放，随机一个男声文件播放	
				} else {// 本人女		
					MainUI.uiinstance.Lemon.playWomanBuyaoSound(randomVoice + 1);// 播放，随机一个女声文件播放
				}
			}
			// Marks seat 0 as the last actor before the loop picks up the next turn.
			MainUI.uiinstance.SetJustOperaterIndex(0);

			invalidate();
			scheduleAdvance(delayMs);
		} else {
			String msg = "您必须选择出牌！";
			MainUI.uiinstance.errorAlert(msg);
		}
	}

	// 利用handler来延迟切换状态
	Handler delayHandler = new Handler();
	/**
	 * Runs one advanceGame step, but only while goonPending is true; clearing the flag turns
	 * queued posts into no-ops.
	 */
	Runnable goonRunnable = new Runnable() {
		@Override
		public void run() {
			System.out.println("进入time=" + goonPending);
			System.out.println("runnablelight时间戳=" + new Date().getTime());
			if (goonPending) {
				advanceGame();
			}
		}
	};
	public boolean goonPending = true;

	/**
	 * Removing first keeps at most one goonRunnable queued. Calls at t=0 and t=300 with 1000 ms
	 * fire once, at 1300.
	 */
	public void scheduleAdvance(int ms) {
		delayHandler.removeCallbacks(goonRunnable);
		delayHandler.postDelayed(goonRunnable, ms);
	}

	Random random = new Random();
	/**
	 * Maps bidResult to the next state: -3 and 0 to 3 go to 16, -2 to 13 and -1 to 12. Any other
	 * value keeps the state, then it advances the game.
	 */
	Runnable stateRunnable = new Runnable() {
		@Override
		public void run() {
			switch (bidResult) {
			case -3:
			case 0:
			case 1:
			case 2:
			case 3:
				MainUI.uiinstance.SetState(16);
				break;
			case -2:
				MainUI.uiinstance.SetState(13);
				break;
			case -1:
				MainUI.uiinstance.SetState(12);
				break;
			}
			advanceGame();
		}
	};
	/**
	 * Cancels any queued resumeRunnable before reposting. Because onDraw calls this on every draw
	 * after animating is cleared, a single resume keeps being pushed back until redraws stop.
	 */
	public void scheduleResume(int ms, final int value) {
		DebugLog.log("debug", "动画时间到后设置状态");
		delayHandler.removeCallbacks(resumeRunnable);
		delayHandler.postDelayed(resumeRunnable, ms);

	}
	/**
	 * Posts goonRunnable after delayMs without cancelling one already queued, so two loop steps
	 * can run.
	 */
	public void scheduleNextAdvance(final int value) {
		delayHandler.postDelayed(goonRunnable, delayMs);
	}
	Handler idleHandler = new Handler();
	/**
	 * While animating, each pass runs advanceGame, which only redraws in state 30, and reposts
	 * itself 1 ms later. This gives one frame per pass.
	 */
	Runnable redrawLoop = new Runnable() {
		@Override
		public void run() {
			advanceGame();
			if (animating) {
				redrawHandler.postDelayed(redrawLoop, 1);
			}
		}
	};

	/**
	 * Waits 200 ms before startAnimRunnable begins the frame loop.
	 */
	public void startDealAnimation() {
		DebugLog.log("debug", "开始收牌动画");
		redrawHandler.postDelayed(startAnimRunnable, 200);
	}

	Runnable startAnimRunnable = new Runnable() {
		@Override
		public void run() {
			// The flag is set before the first post so redrawLoop's first pass reposts itself.
			animating = true;
			redrawHandler.postDelayed(redrawLoop, 1);
		}
	};
	Runnable resumeRunnable = new Runnable() {
		@Override
		public void run() {
			// Switches to state 18 before resetting, so the advanceGame call below runs the
			// in-game branch and resumes play.
			MainUI.uiinstance.SetState(18);
			resetAnimationState();
			DebugLog.log("debug", "动画时间到后设置状态runnablelight2=" + animating);

			advanceGame();
		}
	};

	public int extraCount = 0;
	/**
	 * Holds indices into the whole hand: 0 to splitIndex-1 for the upper row, splitIndex onward
	 * for the lower row.
	 */
	public Set<Integer> selectedCards = new HashSet<Integer>();
	public int lastSelectedIndex = -1;
	// 主游戏控制
	public int delayMs = 1000;
	public int playerChoice = 1;
	public boolean bidPending = true;

	/**
	 * Restores the animation defaults so the next animation starts again at frame 1 with the base
	 * step sizes, and sets the board's animStep to 7.
	 */
	public void resetAnimationState() {
		// 重置动画参数
		animating = false;
		animStartX = 200;
		animStartY = 30;
		animSize = 60;
		animFrame = 1;
		startDelay = 100;
		endDelay = 107;
		MainUI.uiinstance.m_panelView.board.animStep = 7;

	}

	public PanelView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	/**
	 * Result of SelectDiZhu. -2 hands the bid to the player, and stateRunnable maps the other
	 * values to states.
	 */
	public int bidResult = -1;
	public int currentPlayer = -1;

	// 游戏状态不同进行不同的处理
	void advanceGame() {
		int state;
		state = MainUI.uiinstance.GetState();
		MainUI.uiinstance.m_btnNew.setVisibility(View.GONE);
		DebugLog.log("debug", "Goon获取状态=" + state);
		switch (state) {

		// Loads into a fresh four-int array and redraws; this branch does not reschedule.
		case 20:
			int[] pending = new int[4];
			MainUI.uiinstance.loadshaer.load(pending);
			MainUI.uiinstance.m_panelView.soundPending = true;
			invalidate();
			break;
		case 30:
			invalidate();
			break;
		// Fixes the landlord, rebuilds the base-score and multiple labels from MainUI, then
		// continues after delayMs.
		case 16:
			board.clearSelected();
			MainUI.uiinstance.SetDiZhuAndViewDi();
			DebugLog.log("debug", "view 设置地主");
			MainUI.uiinstance.m_panelView.baseScoreText = "底分：" + MainUI.uiinstance.MBaseScore();
			MainUI.uiinstance.m_panelView.multipleText = "倍数 :" + MainUI.uiinstance.MMultiple();			
			scheduleAdvance(delayMs);
			break;
		case 12:// 电脑选地主状态
			board.clearSelected();
			bidResult = MainUI.uiinstance.SelectDiZhu();
			DebugLog.log("debug", "view 电脑叫分状态" + bidResult);

			// On -2 the state becomes 13. The scheduleAdvance below still runs, so the next step
			// enters state 13, which only sets bidPending and redraws.
			if (bidResult == -2) {
				// 轮到玩家叫分，切换状态后等待用户点击
				MainUI.uiinstance.SetIsWaiting(true);
				MainUI.uiinstance.SetState(13);
				invalidate();

			} else {
				int kai = MainUI.uiinstance.Qiangdizhu();
				int fen = MainUI.uiinstance.Qiangfen();
				DebugLog.log("debug", "view 电脑叫分状态fen=" + fen);
				// Kind 0 always shows the call. Kinds 1 to 3 are skipped when the matching board
				// flag (bidPressed, fen1Clicked, fen2Clicked) is already set.
				switch (kai) {
				case 0:
					MainUI.uiinstance.jIaoFenManage.showCall(fen, kai);
					break;
				case 1:
					if (MainUI.uiinstance.m_panelView.board.bidPressed)
						break;
					MainUI.uiinstance.jIaoFenManage.showCall(fen, kai);
					break;
				case 2:
					if (MainUI.uiinstance.m_panelView.board.fen1Clicked)
						break;
					MainUI.uiinstance.jIaoFenManage.showCall(fen, kai);
					break;
				case 3:
					if (MainUI.uiinstance.m_panelView.board.fen2Clicked)
						break;
					MainUI.uiinstance.jIaoFenManage.showCall(fen, kai);
					break;
				}
				invalidate();

			}
			scheduleAdvance(delayMs);
			break;
		case 13:// 该玩家选择值状态,
			board.clearSelected();
			// 按钮可以点，这里处理，监听按钮点点即可，没有其他处理
			DebugLog.log("debug", "view 玩家叫分状态");
			bidPending = true;
			invalidate();
			break;
		// Moves to state 30, starts the animation and loads seat 0's bottom cards into
		// bottomCardBytes. No step is scheduled here, because resumeRunnable restarts the loop
		// after the animation.
		case 14:// 收底牌
			DebugLog.log("debug", "view 收底牌");
			MainUI.uiinstance.m_panelView.board.resetPressed();
			MainUI.uiinstance.SetState(30);// 进入收牌动画状态
			animating = true;
			startDealAnimation();
			int landlordSeat = (MainUI.uiinstance.MQiangCount());
			MainUI.uiinstance.Getdipai(0, MainUI.uiinstance.m_panelView.board.bottomCardBytes);
			DebugLog.log("debug", "view 收底牌，当前地主是=" + landlordSeat);

			break;
		// Resets playerChoice and hands bidding to the computer state 12.
		case 11:
			playerChoice = -1;
			MainUI.uiinstance.SetState(12);
			invalidate();
			scheduleAdvance(delayMs);
			break;

		// A new deal: the table is cleared, cards are dealt and the score labels are reset to
		// their bare prefixes before continuing.
		case 10:
			board.clearSelected();
			MainUI.uiinstance.Clear();	
			MainUI.uiinstance.PutCard();				
			gameTime = MainUI.uiinstance.getTTT();
			DebugLog.log("debug", "timelongttt=" + gameTime);
			baseScoreText = "底分：";
			multipleText = "倍数 :";
			
			
			
			invalidate();
			scheduleAdvance(delayMs);
			break;
		// 根据出牌的情况进行播放相应的音效
		case 18:// 游戏中的
			int chuResult = MainUI.uiinstance.ChuPai();
			System.out.println("节奏="+chuResult);
			// Results 0 to 3 play the last actor's card sound, using that seat's voice flag. They
			// then move to state 20 with a fresh pending from createPending.
			if (chuResult == 0 || chuResult == 1 || chuResult == 2 || chuResult == 3) {
				if (MainUI.uiinstance.Lemon.soundOn) {
					int operatorIndex = MainUI.uiinstance.GetJustOperaterIndex();
					switch (operatorIndex) {
					case 0:
						board.playCardSound(0, MainUI.uiinstance.Lemon.selfSeatOn);
						break;
					case 1:
						board.playCardSound(1, MainUI.uiinstance.Lemon.rightSeatOn);
						break;
					case 2:
						board.playCardSound(2, MainUI.uiinstance.Lemon.friendSeatOn);
						break;
					case 3:
						board.playCardSound(3, MainUI.uiinstance.Lemon.leftSeatOn);
						break;
					default:
						break;
					}
				}
				MainUI.uiinstance.SetState(20);
				MainUI.uiinstance.loadshaer.pending = MainUI.uiinstance.loadshaer.createPending();
				invalidate();
				scheduleAdvance(delayMs);
			} else {
				switch (chuResult) {
				// No step is scheduled; the loop resumes when playSelectedCards or passTurn calls
				// scheduleAdvance.
				case 10:
					// 不用更新状态，直接显示按钮
					MainUI.uiinstance.SetIsWaiting(true);					
					if (MainUI.uiinstance.Lemon.showPlayHint && MainUI.uiinstance.GetTiShi()) {
						
						board.readHintSelection();//用于自动选择牌
					}				
					invalidate();
					
					break;
				case 12:// 不要		
					MainUI.uiinstance.SetIsWaiting(false);
					int passedSeat = MainUI.uiinstance.GetJustOperaterIndex();
					int randomVoice = (int) Math.round(Math.random() * 3);
					
					// With no recorded actor, the loop just continues.
					if (passedSeat == -1) {
						scheduleAdvance(delayMs);
						return;
					}
					switch (passedSeat) {
					case 0:
						// The pass voice plays only if that seat still holds cards; both branches
						// continue the loop.
						if (MainUI.uiinstance.GetCardCount(0) > 0) {
							if (MainUI.uiinstance.Lemon.soundOn) {
								if (MainUI.uiinstance.Lemon.selfSeatOn)// 本人男
								{
									MainUI.uiinstance.Lemon.playManBuyaoSound(randomVoice + 1);// 播放，随机一个男声文件播放
								} else {// 本人女	
									MainUI.uiinstance.Lemon.playWomanBuyaoSound(randomVoice + 1);// 播放，随机一个女声文件播放
								}
							}
							scheduleAdvance(delayMs);
							invalidate();
						} else {
							scheduleAdvance(delayMs);
						}
						break;
					case 1:
						if (MainUI.uiinstance.GetCardCount(1) > 0) {
							
							if (MainUI.uiinstance.Lemon.soundOn) {								
								if (MainUI.uiinstance.Lemon.rightSeatOn)// 男声
								{
									MainUI.uiinstance.Lemon.playManBuyaoSound(randomVoice + 1);// 播放，随机一个男声文件播放
								} else {// 女声								
									MainUI.uiinstance.Lemon.playWomanBuyaoSound(randomVoice + 1);// 播放，随机一个女声文件播放
								}							
							}							
							scheduleAdvance(delayMs);
							invalidate();
						} else {
							scheduleAdvance(delayMs);
						}
						break;
					case 2:
						if (MainUI.uiinstance.GetCardCount(2) > 0) {
							if (MainUI.uiinstance.Lemon.soundOn) {
								if (MainUI.uiinstance.Lemon.friendSeatOn)// 男声
								{
									MainUI.uiinstance.Lemon.playManBuyaoSound(randomVoice + 1);// 播放，随机一个男声文件播放
								} else {// 女声								
									MainUI.uiinstance.Lemon.playWomanBuyaoSound(randomVoice + 1);// 播放，随机一个女声文件播放
								}							
							}						
							scheduleAdvance(delayMs);
							invalidate();
						} else {
							scheduleAdvance(delayMs);
						}
						break;
					case 3:
						if (MainUI.uiinstance.GetCardCount(3) > 0) {
							
							if (MainUI.uiinstance.Lemon.soundOn) {
								if (MainUI.uiinstance.Lemon.leftSeatOn)// 男声
								{
									MainUI.uiinstance.Lemon.playManBuyaoSound(randomVoice + 1);// 播放，随机一个男声文件播放
								} else {// 女声								
									MainUI.uiinstance.Lemon.playWomanBuyaoSound(randomVoice + 1);// 播放，随机一个女声文件播放
								}
							}
							
							scheduleAdvance(delayMs);
							invalidate();
						} else {
							scheduleAdvance(delayMs);
						}
						break;
					}
					break;

				case 11:// 出牌
					MainUI.uiinstance.SetIsWaiting(false);
					int whoseplayed = MainUI.uiinstance.GetJustOperaterIndex();				
					if (MainUI.uiinstance.GetJustOperaterIndex() == -1) {
						scheduleAdvance(delayMs);
						return;
					}
					int chuType = MainUI.uiinstance.GetChuType(whoseplayed);// 索引0是自己 1是右 2是朋友 3是左
					playEffect(chuType);					
				
					switch (whoseplayed) {
					case 0:
						if (MainUI.uiinstance.Lemon.soundOn) {
							board.playCardSound(0, MainUI.uiinstance.Lemon.selfSeatOn);
						}
						break;
					case 1:
						if (MainUI.uiinstance.Lemon.soundOn) {
							board.playCardSound(1, MainUI.uiinstance.Lemon.rightSeatOn);
						}
						break;
					case 2:
						if (MainUI.uiinstance.Lemon.soundOn) {
							board.playCardSound(2, MainUI.uiinstance.Lemon.friendSeatOn);
						}
						break;
					case 3:
						if (MainUI.uiinstance.Lemon.soundOn) {
							board.playCardSound(3, MainUI.uiinstance.Lemon.leftSeatOn);
						}
						break;
					default:
						break;
					}
					// While seat 0 still has cards, the next step goes through scheduleNextAdvance
					// after delayMs; otherwise it waits a fixed 1500 ms with the usual
					// cancel-first scheduling.
					if (MainUI.uiinstance.GetCardCount(0) > 0) {
						scheduleNextAdvance(MainUI.uiinstance.GetChuType(whoseplayed));
					} else {
						scheduleAdvance(1500);
					}
					invalidate();
					break;
				default:
					break;
				}
			}
			break;
		}
	}

	/**
	 * Passes currentPlayer, not index, to PeopleCall, then resumes the loop after delayMs.
	 */
	public void callLandlord(int index) {
		System.out.println("玩家选择叫peoplecall=" + currentPlayer);

		MainUI.uiinstance.PeopleCall(currentPlayer);
		invalidate();
		System.out.println("时间戳=" + new Date().getTime());
		scheduleAdvance(delayMs);
	}

	// 为了动画效果的实现，需要完整的view进行重画
	@Override
	protected void onDraw(Canvas canvas1) {
		// The board is drawn first so the flying card overlays it.
		this.canvas = canvas1;		
		board.onDraw(canvas);	
		// 从start到end区间动画
		if (MainUI.uiinstance.GetState() == 30) {// 游戏动画过程中
			if (MainUI.uiinstance.m_panelView.animating) {// 动画进行中
				// Example at frame 2: offsets 400 and 60, size 120. Since each draw advances a
				// frame, the animation speed follows the redraw rate set by redrawLoop.
				int moveX = MainUI.uiinstance.m_panelView.animStartX * MainUI.uiinstance.m_panelView.animFrame;
				int moveY = MainUI.uiinstance.m_panelView.animStartY * MainUI.uiinstance.m_panelView.animFrame;
				MainUI.uiinstance.m_panelView.board.drawFlyingCard(canvas, moveX, moveY,
						MainUI.uiinstance.m_panelView.animSize * MainUI.uiinstance.m_panelView.animFrame);
				MainUI.uiinstance.m_panelView.animFrame++;
			} else {				
				// Reached on each draw in state 30 after animating is cleared; scheduleResume's
				// cancel-first posting keeps a single pending resume.
				MainUI.uiinstance.m_panelView.scheduleResume(delayMs, 18);
				MainUI.uiinstance.m_panelView.board.animStep = 7;
			}
		}
		super.onDraw(canvas);
	}

	byte[] deckBuffer = new byte[36];
	byte[] handBuffer = new byte[36];
	byte[] tableBuffer = new byte[36];
	byte[] kittyBuffer = new byte[36];
	
	// 手指移动时处理手牌的选择
	public void onMouseMove(float x, float y) {
		System.out.println("MouseMove");
		switch (MainUI.uiinstance.GetState()) {
		case 0:
			break;
		case 1:
			break;
		case 2:
			break;
		case 3:
			break;
		case 4:
			break;
		case 5:
			break;
		case 6:
			break;
		case 7:
			break;
		case 8:
			break;
		case 9:
			break;
		case 10:
			break;
		case 11:
		case 12:
		case 13:
			if (handleCardTap(x, y))
				invalidate();
			break;
		case 14:
			break;
		case 15:
			break;
		case 16:
			break;
		case 17:
			break;
		case 18:
			if (handleCardTap(x, y))
				invalidate();
			break;
		case 19:
			break;
		case 20:
			break;
		}

	}

	/**
	 * Filled in states 10 and 16.
	 */
	String baseScoreText = "";
	String multipleText = "";

	/**
	 * Owns the layout values, drawing, button highlight and touch down/up handling that this view
	 * delegates to.
	 */
	public TableDrawer board = new TableDrawer();

	// 播放一些主界面动画效果
	public void playEffect(int chuType) {
		if (MainUI.uiinstance.Lemon.soundOn) {
			return;
		} else {
			if (chuType == 94) {
				MainUI.uiinstance.hand.post(MainUI.uiinstance.qiangAnimation);
			}
			if (chuType == 95) {
				MainUI.uiinstance.hand.post(MainUI.uiinstance.paoAnimation);
			}
			if (chuType == 97) {
				MainUI.uiinstance.hand.post(MainUI.uiinstance.paodanAnimation);
			}
			if (chuType == 96) {
				MainUI.uiinstance.hand.post(MainUI.uiinstance.huojiandonghua);
			}
			if (chuType == 92) {
				MainUI.uiinstance.hand.post(MainUI.uiinstance.feijidonghua);
			}
			if (chuType == 93) {
				MainUI.uiinstance.hand.post(MainUI.uiinstance.runnableshun);
			}
			if (chuType == 98) {
				MainUI.uiinstance.hand.post(MainUI.uiinstance.tianzhaAnimation);
			}
		}
		return;

	}

	// 使用触摸来控制屏幕中文字信息的显示和手牌的选择
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 获取事件
		float x = event.getX();
		// Down and up go to the board, and up redraws only when the board asks; move goes to
		// onMouseMove. Returning true consumes the gesture, so Android keeps delivering its later
		// events here.
		float y = event.getY();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			board.onPutDown(x, y);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			boolean redraw = board.onPutUp(x, y);
			if (redraw)
				invalidate();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			onMouseMove(x, y);
		}

		return true;
	}

	private static final String downloadDir = Environment.getExternalStorageDirectory() + "/download_test/";

}
