/*
 * Builds the game screen, runs the Dou Di Zhu rules through one GameEngine, and holds the shared
 * PrivacyDialogHandler that carries settings, sounds and the privacy callback. onCreate sets up
 * buttons and sounds, lays out the board once the panel has a size, and shows the privacy dialog
 * until consent is stored. Each engine method here forwards to the engine with the same name. Only
 * two add UI work: SetState(20) shows the new-game button, and PutCard clears the last result. A
 * new game is dealt only from state 20.
 */
package com.lemon.play.doudizhu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.Toast;

import com.example.myapplication.PrivacyPolicyDialog;
import com.lemon.publish.PrivacyDialogHandler;
import com.sdk.helper.VivoUnionHelper;
import com.tongqi.doudizhu.vivo.R;
import com.vivo.unionsdk.open.VivoAccountCallback;

/**
 * 游戏主界面：建立游戏的 Lemon（设置、声音、隐私回调），面板有尺寸后布局牌桌，先显示开场画面；
 * 引擎调用都交给 GameEngine。
 */
public class MainUI extends Activity {
	/**
	 * Set in onCreate, so it points at the activity created most recently.
	 */
	public static MainUI uiinstance;
	// MMUApplication reads the consent flag from this prefs file
	public static String StrPublishID = "com.lemon.play.doudizhu";
	public static boolean isbeginclick = false;

	public PrivacyDialogHandler Lemon;
	public PanelView m_panelView;
	public Button m_btnNew;
	public Button MenuButton;
	public Handler hand = new Handler();
	public ScoreKeeper scoreKeeper = new ScoreKeeper();
	// true while the new-game prompt shows
	public boolean overBtn = false;
	public boolean adclick = false;
	public int zhandan_w;
	public int m_W;
	public Signature m_playid;
	public AlertDialog m_dialog;
	/**
	 * GameEngine sets states 10, 12, 13 and 17 itself. State 20 is set only through SetState, and
	 * newGame waits for it.
	 */
	GameEngine engine = new GameEngine();

	public VivoAccountCallback mAcccountCallback = new VivoAccountCallback() {
		@Override
		public void onVivoAccountLogin(String userName, String openId, String authToken) {
			System.out.println("onVivoAccountLogin " + userName);
		}

		@Override
		public void onVivoAccountLogout(int requestCode) {
		}

		@Override
		public void onVivoAccountLoginCancel() {
		}
	};

	/**
	 * Shows its warning through errorAlert, so the error sound plays with the toast.
	 */
	public Runnable alertprompt = new Runnable() {
		@Override
		public void run() {
			errorAlert("请先选择要出的牌！");
		}
	};
	// 炸弹音效
	public Runnable runnabledongh = new Runnable() {
		@Override
		public void run() {
			Lemon.playCommon(7);
		}
	};
	// 飞机音效
	public Runnable planeAnimation = new Runnable() {
		@Override
		public void run() {
			Lemon.playCommon(8);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		uiinstance = this;
		setContentView(R.layout.main);
		m_panelView = findViewById(R.id.panelView);
		m_btnNew = findViewById(R.id.btnNew);
		MenuButton = findViewById(R.id.btnMenu);
		m_btnNew.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				newGame();
			}
		});
		MenuButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainUI.this, TestPreferenctScreenActivity.class));
			}
		});
		// Settings load before soundOpened is read, so the sound switch follows the loaded value.
		// Sounds load after the switch is set.
		Lemon = new PrivacyDialogHandler();
		Lemon.loadSettings();
		Lemon.setSoundOn(Lemon.soundOpened == 1);
		Lemon.loadSounds();
		Lemon.bgIndex = -1;// 开场画面
		// The board is laid out once, when the panel first has its size and before it is drawn.
		m_panelView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// A width of 0 means the panel has not been measured yet. The listener stays
				// registered and tries again on the next layout pass.
				if (m_panelView.getWidth() == 0) {
					return;
				}
				// Removing the listener first means later layout passes do not rebuild the board.
				m_panelView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				m_W = m_panelView.getWidth();
				m_panelView.board.layout(0, 0, m_W, m_panelView.getHeight());
				m_panelView.board.loadBackground();
				m_panelView.board.loadCardFacesForTheme();
			}
		});
		// The consent flag "ysxy" lives in the private prefs file named by StrPublishID. While it
		// is false or missing, the dialog shows on every create. Lemon is passed as the dialog's
		// callback and keeps the dialog it shows.
		if (!getSharedPreferences(StrPublishID, 0).getBoolean("ysxy", false)) {
			PrivacyPolicyDialog policyDialog = new PrivacyPolicyDialog();
			policyDialog.showPolicyDialog(true, this, "用户协议和隐私政策",
					Lemon.agreementText, R.color.link_color, Lemon);
			Lemon.dialog = policyDialog.dialog;
		}
	}

	// Back from another screen (settings): the table shows Lemon's card style and background.
	@Override
	protected void onRestart() {
		super.onRestart();
		m_panelView.board.loadBackground();
		m_panelView.board.loadCardFacesForTheme();
	}

	@Override
	protected void onDestroy() {
		Lemon.releaseSoundPools();
		super.onDestroy();
	}

	/**
	 * Every error gets a short toast plus common sound 4.
	 */
	public void errorAlert(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		Lemon.playCommon(4);
	}

	/**
	 * After a game over: offers the next game.
	 */
	public void overNewAlert() {
		// The dismiss listener fires for either button and for back, so overBtn is cleared
		// whichever way the prompt closes.
		overBtn = true;
		new AlertDialog.Builder(this)
				.setTitle(Lemon.overState == 1 ? "您赢了！" : "您输了！")
				.setMessage("积分:" + scoreKeeper.score + "，再来一局？")
				.setPositiveButton("再来一局", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						newGame();
					}
				})
				.setNegativeButton("取消", null)
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						overBtn = false;
					}
				}).show();
	}

	// From state 20 the turn loop deals again.
	void newGame() {
		// In any other state a tap on btnNew does nothing, so a game in progress is never redealt.
		if (GetState() == 20) {
			m_panelView.processTurn();
		}
	}

	public void RefreshViewPos() {
		// postInvalidate may be called off the UI thread. The redraw is queued on the UI thread.
		m_panelView.postInvalidate();
	}

	public void showPayment() {
		VivoUnionHelper.login(this);
	}

	/**
	 * The original decoded the hidden art here; the placeholder assets are plain images, so the
	 * bytes are left as they are.
	 */
	public void GetPaiBytes(byte[] buf, int len) {
	}

	public int GetState() { return engine.GetState(); }

	public void SetState(int state) {
		engine.SetState(state);
		// No state here hides the button again, so it stays visible until other code hides it.
		if (state == 20) {
			m_btnNew.setVisibility(View.VISIBLE);
		}
	}

	public boolean IsWaiting() { return engine.IsWaiting(); }

	public void SetIsWaiting(boolean waiting) { engine.SetIsWaiting(waiting); }

	public boolean IsBegined() { return engine.IsBegined(); }

	public void InitData() { engine.InitData(); }

	public void Clear() { engine.Clear(); }

	public void PutCard() {
		engine.PutCard();
		// Clears the previous result after every deal.
		Lemon.overState = -1;
	}

	public boolean QiangDiZhu() { return engine.QiangDiZhu(); }

	public void QiangDiZhu2(boolean qiang) { engine.QiangDiZhu2(qiang); }

	public int GetJustOperaterIndex() { return engine.GetJustOperaterIndex(); }

	public boolean GetIsQiang(int i) { return engine.GetIsQiang(i); }

	public boolean GetQiangCheck(int i) { return engine.GetQiangCheck(i); }

	public int GetBeiShu() { return engine.GetBeiShu(); }

	public int GetDiZhuIndex() { return engine.GetDiZhuIndex(); }

	public void DaDi() { engine.DaDi(); }

	public void GetDiCards(byte[] buf) { engine.GetDiCards(buf); }

	/**
	 * Entries past the seat's card count are written as 0. An out-of-range seat leaves the buffer
	 * untouched.
	 */
	public void GetCards(int i, byte[] buf) { engine.GetCards(i, buf); }

	public int GetCardCount(int i) { return engine.GetCardCount(i); }

	public int GetImgIndex(int card) { return engine.GetImgIndex(card); }

	/**
	 * Returns -1 when play is not running and 10 when it is seat 0's turn. A computer seat returns
	 * 12 when it passes, 11 when it plays and still holds cards, and its own seat number when its
	 * hand runs out.
	 */
	public int ChuPai() { return engine.ChuPai(); }

	public void SetSelPokers(byte[] cards, int n) { engine.SetSelPokers(cards, n); }

	/**
	 * Returns -4 for an empty selection. Returns -1 when the cards are not distinct cards of the
	 * hand or form no play. Returns 0 when the play may be made, -3 for the right kind but too
	 * low, and -2 for any other mismatch.
	 */
	public int PeopleCanChu() { return engine.PeopleCanChu(); }

	/**
	 * Returns -1 unless seat 0 is to act, or PeopleCanChu's nonzero code. Returns 0 when seat 0
	 * has just emptied its hand and 11 otherwise, so 0 means a win here.
	 */
	public int ChuPai2() { return engine.ChuPai2(); }

	/**
	 * Returns false while seat 0 leads, because a new round cannot be opened with a pass.
	 */
	public boolean ChuPai2_Guo() { return engine.ChuPai2_Guo(); }

	public int GetWantChutIndex() { return engine.GetWantChutIndex(); }

	public int GetChuPokerCount(int i) { return engine.GetChuPokerCount(i); }

	public int GetChuCards(int i, byte[] buf) { return engine.GetChuCards(i, buf); }

	public boolean GetChuCheck(int i) { return engine.GetChuCheck(i); }

	public int GetChuType(int i) { return engine.GetChuType(i); }

	public int GetLastMaxPokerOrder() { return engine.GetLastMaxPokerOrder(); }

	public boolean GetJustChuIsFirst() { return engine.GetJustChuIsFirst(); }

	public boolean GetTiShi() { return engine.GetTiShi(); }

	/**
	 * The indices point into seat 0's current hand. The call returns 0 once the hint no longer
	 * matches that hand.
	 */
	public int GetTiShiIndex(int[] out) { return engine.GetTiShiIndex(out); }

	/**
	 * The given hand indices must all be part of the hint built, and the call fails on a repeated
	 * or out-of-range index.
	 */
	public boolean GetTiShiAsSelect(int[] indices, int n) { return engine.GetTiShiAsSelect(indices, n); }
}
