/*
 * A custom View that draws the card table through its TableRenderer and drives the game's turn
 * loop through MainUI.uiinstance. Touch-down and touch-up events go to the board, while drags
 * select cards through selectCardAt. scheduleTurn posts processTurn after a delay, and processTurn
 * acts on the current state number and usually schedules itself again. The loop pauses whenever
 * the player must act (SetIsWaiting(true)). The player's actions (playCard, handlePass, acceptBid,
 * declineBid) each check the state and the waiting flag, clear waiting, and restart the loop.
 */
package com.lemon.play.doudizhu;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

public class PanelView extends View {

	int pendingIndex = 0;

	public int clickCount = 0;

	/**
	 * Card indices gathered while dragging. Top-row cards are stored as 0..handStartIndex-1, and
	 * bottom-row cards are offset by handStartIndex.
	 */
	public Set<Integer> selectedIndices = new HashSet<Integer>();
	public int hoverIndex = -1;

	/**
	 * Holds the layout geometry, the hands and the selection, and does all drawing and
	 * touch-down/touch-up handling.
	 */
	public TableRenderer board = new TableRenderer();

	public PanelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The return value tells the caller whether the index was new, so the click sound plays only
	 * once per card during a drag.
	 */
	public boolean addSelectedIndex(int index) {
		for (Integer i : selectedIndices) {
			if (index == i)
				return false;
		}
		selectedIndices.add(index);
		return true;
	}

	/**
	 * Keeps the board's selectedIndices free of duplicates.
	 */
	public void addTrackedCard(int cardIndex) {
		// Linear scan of the board's list, stopping at the first match before appending.
		for (int i = 0; i < board.selectedIndices.size(); i++) {
			if (board.selectedIndices.get(i) == cardIndex)
				return;
		}
		board.selectedIndices.add(cardIndex);
	}

	/**
	 * Returns true whenever the point lies inside either hand row, even if that card was already
	 * selected. Returns false outside both rows, or when the top row's spacing is zero.
	 */
	public boolean selectCardAt(float x, float y) {
		// moving off a button drops its pressed highlight
		switch (MainUI.uiinstance.GetState()) {
		// In state 17, leaving the primary button clears hover ids 6 and 8, and leaving the
		// secondary button clears ids 7 and 9. Inside a button, the view only redraws.
		case 17: {
			if (x > board.primaryButtonPos.x
					&& x < board.primaryButtonPos.x + board.buttonSize.x
					&& y > board.primaryButtonPos.y
					&& y < board.primaryButtonPos.y + board.buttonSize.y) {
				MainUI.uiinstance.m_panelView.invalidate();

			} else {
				if (board.hoveredButton == 6) {
					board.hoveredButton = -1;
				}
				if (board.hoveredButton == 8) {
					board.hoveredButton = -1;
				}
				MainUI.uiinstance.m_panelView.invalidate();
			}

			if (x > board.secondaryButtonPos.x
					&& x < board.secondaryButtonPos.x + board.buttonSize.x
					&& y > board.secondaryButtonPos.y
					&& y < board.secondaryButtonPos.y + board.buttonSize.y) {
				MainUI.uiinstance.m_panelView.invalidate();
			} else {
				if (board.hoveredButton == 7) {
					board.hoveredButton = -1;

				}
				if (board.hoveredButton == 9) {
					board.hoveredButton = -1;
				}
				MainUI.uiinstance.m_panelView.invalidate();
			}
			break;
		}
		// In state 12, only ids 8 and 9 are cleared, and a point inside the secondary button does
		// nothing.
		case 12: {
			if (x > board.primaryButtonPos.x
					&& x < board.primaryButtonPos.x + board.buttonSize.x
					&& y > board.primaryButtonPos.y
					&& y < board.primaryButtonPos.y + board.buttonSize.y) {
				MainUI.uiinstance.m_panelView.invalidate();
			} else {
				if (board.hoveredButton == 8) {
					board.hoveredButton = -1;
				}
				MainUI.uiinstance.m_panelView.invalidate();
			}
			if (!(x > board.secondaryButtonPos.x
					&& x < board.secondaryButtonPos.x + board.buttonSize.x
					&& y > board.secondaryButtonPos.y
					&& y < board.secondaryButtonPos.y + board.buttonSize.y)) {
				if (board.hoveredButton == 9) {
					board.hoveredButton = -1;
				}
				MainUI.uiinstance.m_panelView.invalidate();
			}
			break;
		}

		default:
			break;
		}
		boolean handled = false;
		int count = board.handCount;
		int shift = board.bottomCardSpacing;
		int handW = board.cardWidth;
		int handH = board.cardHeight;
		int bx = board.bottomHandStartX;
		// Cards overlap by the spacing, so the row spans (count-1)*shift plus one full card width.
		// Example: with count 17, shift 30, width 80 and bx 100, the row covers 100..660. At
		// x=650, idx = 550/30 = 18, which is clamped to 16, the last card.
		if (x >= bx && x <= bx + (count - 1) * shift + handW) {
			int by = board.bottomHandY;
			if (y <= by + handH && y >= by) {
				int idx = ((int) x - bx) / shift;
				if (idx > count - 1)
					idx = count - 1;
				// The bottom row's indices continue after the top row's handStartIndex cards.
				handled = addSelectedIndex(idx + board.handStartIndex);
				if (handled)
					MainUI.uiinstance.Lemon.playCommon(3);
				return true;
			}
		}
		// The top row reuses the same hit test, with handStartIndex as its card count.
		count = board.handStartIndex;
		shift = board.topCardSpacing;
		handW = board.cardWidth;
		handH = board.cardHeight;
		bx = board.topHandStartX;
		if (x >= bx && x <= bx + (count - 1) * shift + handW) {
			int by = board.topHandY;
			if (y <= by + handH && y >= by) {
				// Guards against dividing by zero when the top row has no spacing.
				if (shift == 0)
					return false;
				int idx = ((int) x - bx) / shift;
				if (idx > count - 1) {
					idx = count - 1;
				}
				;
				handled = addSelectedIndex(idx);
				if (handled)
					MainUI.uiinstance.Lemon.playCommon(3);
				return true;
			}
		}
        return false;
    }

	void playCard() {
		// Acts only in state 17 while waiting for the player. The board's selection is copied into
		// the engine before PeopleCanChu validates it.
		if (MainUI.uiinstance.GetState() == 17 && MainUI.uiinstance.IsWaiting()) {
			board.copySelectedCards();
			MainUI.uiinstance.SetSelPokers(board.selectedCards, board.selectedCount);
			switch (MainUI.uiinstance.PeopleCanChu()) {
			// Negative codes reject the play: -4 posts MainUI's alertprompt runnable, and -3..-1
			// show an error message. The player stays in the waiting state in all these cases.
			case -4:
				MainUI.uiinstance.hand.post(MainUI.uiinstance.alertprompt);
				break;
			case -3:
				MainUI.uiinstance.errorAlert("\u592a\u5c0f\u4e86\uff01");
				break;
			case -2:
				MainUI.uiinstance.errorAlert("\u6ca1\u6309\u89c4\u5219\u51fa\uff01");
				break;
			case -1:
				MainUI.uiinstance.errorAlert("\u51fa\u4e71\u4e86\u54e6\uff01");
				break;
			case 0: {
				MainUI.uiinstance.SetIsWaiting(false);
				// Result codes 0..2 end the round and 11 continues it. Any other code only clears
				// the selection and schedules no turn.
				int chupai = MainUI.uiinstance.ChuPai2();
				switch (chupai) {
				case 0:
				case 1:
				case 2: {
					// the game is over; the result code picks the bomb bonus
					MainUI.uiinstance.scoreKeeper.recordChoice(
							chupai,
							MainUI.uiinstance.GetBeiShu());
					// No turn is scheduled here, so state 20 holds until processTurn next runs.
					// The score is computed after recordChoice has stored the result.
					MainUI.uiinstance.SetState(20);
					invalidate();
					MainUI.uiinstance.scoreKeeper.score = MainUI.uiinstance.scoreKeeper.computeScore();
					break;
				}
				case 11: {
					int chutype = MainUI.uiinstance.GetChuType(0);
					// The bomb and plane checks are independent. Each posts its animation runnable
					// to MainUI's handler.
					if (chutype == GameEngine.BOMB) {
						MainUI.uiinstance.hand.post(MainUI.uiinstance.runnabledongh);
					}
					if (chutype == GameEngine.PLANE_PAIRS ||
							chutype == GameEngine.PLANE_SINGLES ||
							chutype == GameEngine.PLANE){
						MainUI.uiinstance.hand.post(MainUI.uiinstance.planeAnimation);
					}
					if (MainUI.uiinstance.Lemon.soundOn) {
						board.playChuType(0, MainUI.uiinstance.Lemon.selfMaleVoice);
					}
					scheduleTurn(1000);
					break;
				}
				}
				// Runs for every ChuPai2 result once the play was accepted.
				board.clearSelection();
				invalidate();
				break;
			}
			}
		}
	}

	void processTurn() {
		// Performs one step of the turn loop. Each branch that does not wait for the player or end
		// the round calls scheduleTurn again.
		int state = MainUI.uiinstance.GetState();
		System.out.println("Goon=" + state);
		// The new-game button is hidden at every step.
		MainUI.uiinstance.m_btnNew.setVisibility(View.GONE);

		switch (state) {
		case 20:
			MainUI.uiinstance.SetState(10);
			scheduleTurn(1000);
			break;
		case 12: {
			board.clearSelection();
			int beiShu = MainUI.uiinstance.GetBeiShu();
			// When QiangDiZhu returns true, the player must decide, so the loop pauses without
			// rescheduling. acceptBid or declineBid restarts it.
			boolean playerToBid = MainUI.uiinstance.QiangDiZhu();
			if (playerToBid) {
				MainUI.uiinstance.SetIsWaiting(true);
				invalidate();
				return;
			} else {
				if (MainUI.uiinstance.Lemon.soundOn) {
					// beiShu 1 selects clips 57/58, and any other value selects 38/39. GetIsQiang
					// picks the yes or no clip. Seat 1 uses rightMaleVoice and seat 2 uses
					// leftMaleVoice, and other seats play no sound.
					if (beiShu == 1) {
						switch (MainUI.uiinstance.GetJustOperaterIndex()) {
						case 1:
							if (MainUI.uiinstance.GetIsQiang(1)) {
								if (MainUI.uiinstance.Lemon.rightMaleVoice)
									MainUI.uiinstance.Lemon.playManSound(57);
								else
									MainUI.uiinstance.Lemon
											.playWomanSound(57);
							} else {
								if (MainUI.uiinstance.Lemon.rightMaleVoice)
									MainUI.uiinstance.Lemon
											.playManSound(58);
								else
									MainUI.uiinstance.Lemon
											.playWomanSound(58);
							}
							break;
						case 2:
							if (MainUI.uiinstance.GetIsQiang(2)) {
								if (MainUI.uiinstance.Lemon.leftMaleVoice)
									MainUI.uiinstance.Lemon.playManSound(57);
								else
									MainUI.uiinstance.Lemon
											.playWomanSound(57);
							} else {
								if (MainUI.uiinstance.Lemon.leftMaleVoice)
									MainUI.uiinstance.Lemon
											.playManSound(58);
								else
									MainUI.uiinstance.Lemon
											.playWomanSound(58);
							}
							break;
						}
					} else {
						switch (MainUI.uiinstance.GetJustOperaterIndex()) {
						case 1:
							if (MainUI.uiinstance.GetIsQiang(1)) {
								if (MainUI.uiinstance.Lemon.rightMaleVoice)
									MainUI.uiinstance
											.Lemon
											.playManSound(38);
								else
									MainUI.uiinstance.Lemon
											.playWomanSound(38);
							} else {
								if (MainUI.uiinstance.Lemon.rightMaleVoice)
									MainUI.uiinstance.Lemon
											.playManSound(39);
								else
									MainUI.uiinstance.Lemon
											.playWomanSound(39);
							}
							break;
						case 2:
							if (MainUI.uiinstance.GetIsQiang(2)) {
								if (MainUI.uiinstance.Lemon.leftMaleVoice)
									MainUI.uiinstance
											.Lemon
											.playManSound(38);
								else
									MainUI.uiinstance.Lemon
											.playWomanSound(38);
							} else {
								if (MainUI.uiinstance.Lemon.leftMaleVoice)
									MainUI.uiinstance.Lemon
											.playManSound(39);
								else
									MainUI.uiinstance.Lemon
											.playWomanSound(39);
							}
							break;
						}
					}
				}
				// The choice is stored on the board only when beiShu is 1.
				if (beiShu == 1)
					MainUI.uiinstance.m_panelView.board.setQiangChoice(MainUI.uiinstance
									.GetJustOperaterIndex(), MainUI.uiinstance
									.GetIsQiang(MainUI.uiinstance
											.GetJustOperaterIndex()));
			}
			scheduleTurn(1000);
			invalidate();
			break;
		}
		case 13:
			board.clearSelection();
			MainUI.uiinstance.DaDi();
			// Waits 1500 ms before the next step instead of 1000.
			scheduleTurn(1500);
			invalidate();
			break;
		case 10:
			board.clearSelection();
			// Clears the table before dealing, then schedules the next step.
			MainUI.uiinstance.Clear();
			MainUI.uiinstance.PutCard();
			invalidate();
			scheduleTurn(1000);
			break;
		case 17:
			// ChuPai codes: 0..2 end the round, with the same recording as playCard. 10 hands the
			// turn to the player, 11 means a seat played, and 12 means a seat passed.
			int chupai = MainUI.uiinstance.ChuPai();
			switch (chupai) {
			case 0: {
				MainUI.uiinstance.scoreKeeper.recordChoice(
						0,
						MainUI.uiinstance.GetBeiShu());
				MainUI.uiinstance.SetState(20);
				MainUI.uiinstance.scoreKeeper.score = MainUI.uiinstance.scoreKeeper.computeScore();
				invalidate();
				break;
			}
			case 1: {
				MainUI.uiinstance.scoreKeeper.recordChoice(
						1,
						MainUI.uiinstance.GetBeiShu());
				MainUI.uiinstance.SetState(20);
				MainUI.uiinstance.scoreKeeper.score = MainUI.uiinstance.scoreKeeper.computeScore();
				invalidate();
				break;
			}
			case 2: {
				MainUI.uiinstance.scoreKeeper.recordChoice(
						2,
						MainUI.uiinstance.GetBeiShu());
				MainUI.uiinstance.SetState(20);
				MainUI.uiinstance.scoreKeeper.score = MainUI.uiinstance.scoreKeeper.computeScore();
				invalidate();
				break;
			}
			case 10: {
				MainUI.uiinstance.SetIsWaiting(true);
				// The hint is refreshed only when the showHint setting is on and GetTiShi returns
				// true.
				if (MainUI.uiinstance.Lemon.showHint && MainUI.uiinstance.GetTiShi())
					board.refreshHint();
				invalidate();
				break;
			}
			case 11: {
				int chutype = MainUI.uiinstance.GetChuType(MainUI.uiinstance.GetJustOperaterIndex());
				if (chutype == GameEngine.BOMB) {
					MainUI.uiinstance.hand.post(MainUI.uiinstance.runnabledongh);
				}
				if (chutype == GameEngine.PLANE_PAIRS ||
						chutype == GameEngine.PLANE_SINGLES ||
						chutype == GameEngine.PLANE){
					MainUI.uiinstance.hand.post(MainUI.uiinstance.planeAnimation);
				}

				if(MainUI.uiinstance.Lemon.soundOn){
					switch(MainUI.uiinstance.GetJustOperaterIndex()){
						case 1:
							board.playChuType(1, MainUI.uiinstance.Lemon.rightMaleVoice );
							break;
						case 2:board.playChuType(2, MainUI.uiinstance.Lemon.leftMaleVoice );
							break;
					}

				}

				scheduleTurn(1000);
				invalidate();
				break;
			}
			case 12: {
				if (MainUI.uiinstance.Lemon.soundOn) {
					// Math.round(random*3) yields 0..3, so clips 1..4 play. The ends are half as
					// likely as the middle values. For example, 0.6*3 = 1.8, which rounds to 2, so
					// clip 3 plays.
					int n = (int) Math.round(Math.random() * 3);
					int buyaoIndex = MainUI.uiinstance.GetJustOperaterIndex();
					switch (buyaoIndex) {
						case 1:
							if (MainUI.uiinstance.Lemon.rightMaleVoice) {
								MainUI.uiinstance.Lemon.playManBuyao(n + 1);
							} else {
								MainUI.uiinstance.Lemon.playWomanBuyao(n + 1);
							}
							break;
						case 2:
							if (MainUI.uiinstance.Lemon.leftMaleVoice) {
								MainUI.uiinstance.Lemon.playManBuyao(n + 1);
							} else
								MainUI.uiinstance.Lemon.playWomanBuyao(n + 1);
					}
				}
				scheduleTurn(1000);
				invalidate();
				break;
			}
			}
			break;
		}
	}

	public void handleTouchMove(float x, float y) {
		// Drag selection works only in states 11, 12 and 17.
		int state = MainUI.uiinstance.GetState();
		if (state == 11
				|| state == 12
				|| state == 17) {
			if (selectCardAt(x, y)) {
				invalidate();
			}
		}
    }

    void handlePass() {
        // Acts only in state 17 while waiting. A GetWantChutIndex of -1 shows an alert and keeps
        // waiting. If ChuPai2_Guo returns false, nothing changes.
        if (MainUI.uiinstance.GetState() == 17 && MainUI.uiinstance.IsWaiting()) {
            if(MainUI.uiinstance.GetWantChutIndex() == -1) {
                MainUI.uiinstance.errorAlert("\u60a8\u662f\u9996\u51fa\uff0c\u4e0d\u80fd\u4e0d\u51fa\u54e6\uff01");
            } else if (MainUI.uiinstance.ChuPai2_Guo()) {
                MainUI.uiinstance.SetIsWaiting(false);
				board.clearSelection();
                if (MainUI.uiinstance.Lemon.soundOn) {
                    // Picks a random pass clip from 1..4, as processTurn does.
                    int n = (int) Math.round(Math.random() * 3);
                    if (MainUI.uiinstance.Lemon.selfMaleVoice)
                        MainUI.uiinstance.Lemon.playManBuyao(n + 1);
                    else
                        MainUI.uiinstance.Lemon.playWomanBuyao(n + 1);
                }
                invalidate();
                scheduleTurn(1000);

            }
        }
    }

	/**
	 * isCallStage picks which sound pair plays; only that branch stores the choice on the board.
	 */
	void declineBid() {
		// Acts only in state 12 while waiting. The engine gets the refusal through
		// QiangDiZhu2(false) after the sound, whatever the stage.
		if (MainUI.uiinstance.GetState() == 12
				&& MainUI.uiinstance.IsWaiting()) {
			MainUI.uiinstance.SetIsWaiting(false);
			if (MainUI.uiinstance.m_panelView.board.isCallStage()) {
				if (MainUI.uiinstance.Lemon.soundOn) {
					if (MainUI.uiinstance.Lemon.selfMaleVoice)
						MainUI.uiinstance.Lemon.playManSound(58);
					else
						MainUI.uiinstance.Lemon.playWomanSound(58);
				}
				MainUI.uiinstance.m_panelView.board.setQiangChoice(0, false);
			} else {
				if (MainUI.uiinstance.Lemon.soundOn) {
					if (MainUI.uiinstance.Lemon.selfMaleVoice)
						MainUI.uiinstance.Lemon.playManSound(39);
					else
						MainUI.uiinstance.Lemon
								.playWomanSound(39);
				}
			}

            MainUI.uiinstance.QiangDiZhu2(false);
            invalidate();
            scheduleTurn(1000);
        }
    }

	void acceptBid() {
		// Mirrors declineBid, with clips 57/38 and a choice of true.
		if (MainUI.uiinstance.GetState() == 12
				&& MainUI.uiinstance.IsWaiting()) {
			MainUI.uiinstance.SetIsWaiting(false);
			if (MainUI.uiinstance.m_panelView.board.isCallStage()) {
				if (MainUI.uiinstance.Lemon.soundOn) {
					if (MainUI.uiinstance.Lemon.selfMaleVoice)
						MainUI.uiinstance.Lemon.playManSound(57);
					else
						MainUI.uiinstance.Lemon.playWomanSound(57);
				}
				MainUI.uiinstance.m_panelView.board.setQiangChoice(0, true);
			} else {
				if (MainUI.uiinstance.Lemon.soundOn) {
					if (MainUI.uiinstance.Lemon.selfMaleVoice)
						MainUI.uiinstance.Lemon.playManSound(38);
					else
						MainUI.uiinstance.Lemon.playWomanSound(38);
				}
			}

            MainUI.uiinstance.QiangDiZhu2(true);
            invalidate();
            scheduleTurn(1000);
        }
    }

	/**
	 * A single shared runnable. Each scheduleTurn call queues another run, and no pending run is
	 * removed here.
	 */
	Handler delayHandler = new Handler();
	Runnable advanceTurnTask = new Runnable() {
		@Override
		public void run() {
			processTurn();
		}
	};
	Handler stateHandler = new Handler();
	Runnable backToPlayTask = new Runnable() {
		@Override
		public void run() {
			MainUI.uiinstance.SetState(17);
			invalidate();
		}
	};

	public void scheduleTurn(int delay) {
		delayHandler.postDelayed(advanceTurnTask, delay);
	}

	/**
	 * Returns true for an empty set. Otherwise it returns false at the first index the board does
	 * not report as selected.
	 */
	public boolean allSelectionsValid() {
		for (int i : selectedIndices) {
			if (!board.isSelected(i))
				return false;
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		board.onDraw(canvas);
		super.onDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		// When overState is not -1 and no game has begun, touches skip the board. The alert is
		// shown unless overBtn is set.
		if ((MainUI.uiinstance.Lemon.overState != -1)
				&& !MainUI.uiinstance.IsBegined()) {
			if (!MainUI.uiinstance.overBtn){
				MainUI.uiinstance.overNewAlert();
			}
			return super.onTouchEvent(event);
		}

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			board.handleTouchDown(x, y);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {

			if (board.handleTouchUp(x, y)) {
				invalidate();
			}

		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			handleTouchMove(x, y);
		}
		// Consuming every event, including ACTION_DOWN, makes Android deliver the following MOVE
		// and UP events to this view.
		return true;
	}
}
