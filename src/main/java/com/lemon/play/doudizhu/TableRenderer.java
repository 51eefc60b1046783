/*
 * Lays out a three-player card table on an Android Canvas, paints it from game state read through
 * MainUI.uiinstance, and turns touches into game actions and voice clips. layout must run first,
 * because every loader scales its bitmaps to the card and button sizes it computes. loadBackground
 * and one of the card-set loaders then decode the images, advancing loadStep and calling
 * RefreshViewPos after each batch. onDraw paints only the start screen until the begin click, and
 * after it waits until loadStep reaches loadStepTarget. From then on it pulls hands, bids and
 * played cards on every frame. The touch handlers share the button rectangles from layout, the
 * hoveredButton code and two selection lists with the panel view.
 */
package com.lemon.play.doudizhu;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Handler;
import android.view.View;

import com.lemon.publish.DigitRenderer;
import com.tongqi.doudizhu.vivo.R;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 游戏画布管理类，用于管理所有图像素材，对游戏界面进行布局并绘制
 */
public class TableRenderer {
	private static final String downloadDir = Environment.getExternalStorageDirectory() + "/download_test/";
	public int screenWidth;// 屏幕宽度
	public int screenHeight;// 屏幕高度
	public int leftX = 0;// 牌的一行的左边界
	public int rightX = 0;// 牌的一行的右边界
	public int bottomY = 0;// 牌的一行的下边界
	public int topMargin = 0;// 画面顶部的边界
	public Point[] handPositions = null;//0号表示牌的底部，1号表示牌的右边，2号表示牌的左边
	public Point[] chuPositions = null;//0号表示牌的底部，1号表示牌的右边，2号表示牌的左边
	/**
	 * Six slots laid out in one centred row by layout, each tiShiPos.x + 5 pixels after the
	 * previous one.
	 */
	public Point[] scorePositions = null;
	public Point hintPos = null;
	public Point primaryButtonPos = null;
	public Point secondaryButtonPos = null;
	/**
	 * Width is kept in x and height in y; layout makes the width a sixth of the available width
	 * and the height half of that.
	 */
	public Point buttonSize = null;
	/**
	 * Square size, with both sides equal to buttonSize.y; layout uses it as the pitch of the
	 * scorePositions row.
	 */
	public Point tiShiPos = null;
	public Bitmap shilingBitmap;
	public Bitmap jinduBitmap;
	/**
	 * Scaled in loadButtonBitmaps to cardBackWidth by sideCardOffsetY, so each card-set loader
	 * assigns it before calling that method.
	 */
	Bitmap cardBackBitmap;
	Bitmap chuButton;
	Bitmap chuButtonPressed;
	/**
	 * 背景图
	 */
	Bitmap backgroundBitmap;
	Bitmap dwordBitmap;
	Bitmap dizhuBitmap;
	Bitmap nongBitmap;
	Bitmap nvdiBitmap;
	Bitmap nvnongBitmap;
	Bitmap buchuSignBitmap;
	Bitmap qiangButton;
	Bitmap qiangButtonPressed;
	Bitmap buqiangButtonPressed;
	Bitmap buqiangButton;
	Bitmap jiaoDizhuPressed;
	Bitmap jiaoDizhuButton;
	Bitmap bujiaoPressed;
	Bitmap bujiaoButton;
	Bitmap bujiaoSign;
	Bitmap jiaoSign;
	Bitmap buchuButton;
	Bitmap buchuButtonPressed;
	Bitmap qiangSign;
	Bitmap buqiangSign;
	/**
	 * One strip of ten equal digit cells, cut apart by DigitRenderer.splitBitmap in
	 * drawMultiplier.
	 */
	Bitmap multiplierDigits;
	Bitmap multiplierSign;
	Bitmap selectBitmap;
	/** 用户手牌布局信息 */
	int topCardSpacing;
	/**
	 * Horizontal step between cards in the lower hand row, recomputed on every drawHands call from
	 * the card count and capped at two thirds of a card width.
	 */
	int bottomCardSpacing;
	/** 手牌顶部y坐标 */
	int topHandY;
	int topHandStartX;
	int bottomHandStartX, bottomHandY;
	/**
	 * drawHands draws the cards before this index in an upper row and the rest below;
	 * loadHandCards resets it to 0.
	 */
	int handStartIndex;
	int handCount;
	/**
	 * Pixels a selected card is raised, a fifth of the card height, for example 45 when cardHeight
	 * is 226.
	 */
	int selectLift;
	public int cardWidth;
	public int cardHeight;
	/**
	 * Used both as the height of the scaled card back and as the vertical offset of the opponents'
	 * stacks below topMargin.
	 */
	public int sideCardOffsetY;
	public int cardBackWidth;
	int selectedCount;
	/**
	 * Divisor for the spacing of the bottom cards in states 13 and 17; with 2 each card overlaps
	 * the previous by half its width.
	 */
	public int overlapFactor = 2;
	final int cardShift = 20;
	final byte emptyCard = 0;
	final int cardImageWidth = 104;
	final int cardImageHeight = 145;
	// 角色标志的宽高比
	float roleRatio = 1.4029536F;
	//signRatio为标志的宽高比
	float signRatio = 2.8313954F;
	//buttonRatio为按钮的宽高比
	float buttonRatio = 2.3181818F;
	public Paint strokePaint;
	// 延迟播放语音时是否使用男声
	boolean delayedSoundMale;
	public Paint paint;
	public Paint textPaint;
	int scaledWidth, scaledHeight;
	// 游戏画布原点坐标
	int originX, originY;
	/**
	 * -1 means no button is pressed; 8 and 9 mark the bid buttons and 6 and 7 the play buttons.
	 * handleTouchDown sets it, handleTouchUp clears it, and onDraw reads it to choose the pressed
	 * image.
	 */
	int hoveredButton = -1;
	// 资源加载进度
	int loadStep=0,loadStepTarget=10;
	/**
	 * Stays -1 until playCardType handles a triple and stores the last maximum order; the delayed
	 * runnable does nothing while it is -1.
	 */
	int lastMaxOrder=-1;
	Handler handler = new Handler();
	// 按最后出牌的点数播放语音
	Runnable delayedSoundRunnable = new Runnable() {
		@Override
		public void run() {
			if (-1 == lastMaxOrder) {
				return;
			}
			if (delayedSoundMale) {
				int lastMax = MainUI.uiinstance.GetLastMaxPokerOrder();
				if (lastMax == 14) {
					MainUI.uiinstance.Lemon.playManSound(1);
				} else if (lastMax == 15) {
					MainUI.uiinstance.Lemon.playManSound(2);
				} else if (lastMax == 16) {
					MainUI.uiinstance.Lemon.playManSound(3);
				} else {
					MainUI.uiinstance.Lemon.playManSound(lastMax);
				}
			} else {
				int lastMax = MainUI.uiinstance.GetLastMaxPokerOrder();
				if (lastMax == 14) {
					MainUI.uiinstance.Lemon.playWomanSound(1);
				} else if (lastMax == 15) {
					MainUI.uiinstance.Lemon.playWomanSound(2);
				} else if (lastMax == 16) {
					MainUI.uiinstance.Lemon.playWomanSound(3);
				} else {
					MainUI.uiinstance.Lemon.playWomanSound(lastMax);
				}
			}
		}
	};
	/**
	 * One entry per player: -1 means not set, 1 means called and 0 means declined. In state 12,
	 * onDraw shows the call signs for players with a value and falls back to the grab signs from
	 * GetIsQiang for players at -1.
	 */
	int[] qiangChoices = new int[3];
	/**
	 * Filled by GetCards for player 0; each byte is turned into a cardFaces index through
	 * GetImgIndex before it is drawn.
	 */
	byte[] handCards;
	int[] scratchIndices;
	/**
	 * Buffer for the bottom cards; only the first three bytes are drawn in states 13 and 17.
	 */
	byte[] diCards;
	byte[] chuCards;
	/**
	 * 54 faces in the order the loaders fill them: four suits for each rank from 2 to K, then the
	 * aces, then the two jokers. GetImgIndex yields the slot to draw.
	 */
	Bitmap[] cardFaces;
	/**
	 * Indices into handCards of the cards that are raised as chosen. This list is separate from
	 * the panel view's selectedIndices, which holds the cards being swiped over.
	 */
	ArrayList<Integer> selectedIndices;
	byte[] selectedCards;
	/**
	 * Every Point is allocated here, so layout can write coordinates into them without null
	 * checks; the arrays are sized for the largest counts the drawing code uses.
	 */
	public TableRenderer(){
		strokePaint = new Paint();
		paint = new Paint();
		textPaint = new Paint();
		textPaint.setColor(Color.BLACK);
		textPaint.setTextSize(30);
		handCards = new byte[64];
		scratchIndices = new int[5];
		diCards = new byte[16];
		chuCards = new byte[32];
		cardFaces = new Bitmap[54];
		handPositions = new Point[4];
		chuPositions = new Point[4];
		for (int i = 0; i < 4; i++) {
			handPositions[i] = new Point();
			chuPositions[i] = new Point();
		}
		secondaryButtonPos = new Point();
		buttonSize = new Point();
		primaryButtonPos = new Point();
		hintPos = new Point();
		scorePositions = new Point[6];
		tiShiPos = new Point();
		for (int i = 0; i < 6; i++) {
			scorePositions[i] = new Point();
		}
		selectedIndices = new ArrayList<Integer>(32);
		selectedCards = new byte[25];
	}
	/**
	 * onDraw calls this on every frame, so handCards and handCount always follow the current state
	 * of player 0's hand.
	 */
	private void loadHandCards() {
		MainUI.uiinstance.GetCards(0, handCards);
		handStartIndex = 0;
		handCount = MainUI.uiinstance.GetCardCount(0);
	}
	/**
	 * Stacks one card back per remaining card, moving y down by spacing each time, so the role
	 * badge lands just below the last back at y + cardHeight. For example, 17 cards with spacing
	 * 11 from y = 187 put the badge at 374 + cardHeight. No badge is drawn before a landlord
	 * exists (-1). Players 1 and 2 take their voice flag, and any other index keeps the male
	 * default.
	 */
	void drawOpponentHand(Canvas canvas, int playerIndex, int x, int y, int spacing) {
		int cardCount = MainUI.uiinstance.GetCardCount(playerIndex);
		for (int k = 0; k < cardCount; k++) {
			drawCardBack(canvas, x, y);
			y += spacing;
		}
		boolean male=true;
		int dizhuIndex=MainUI.uiinstance.GetDiZhuIndex();
		if (-1 == dizhuIndex) {
			return;
		}
		if(playerIndex==1){
			male=MainUI.uiinstance.Lemon.rightMaleVoice;
		}else if(playerIndex==2){
			male=MainUI.uiinstance.Lemon.leftMaleVoice;
		}
		if (playerIndex == dizhuIndex) {
			if(male){
			canvas.drawBitmap(dizhuBitmap, x, y + cardHeight, null);
			}else{
			canvas.drawBitmap(nvdiBitmap, x, y + cardHeight, null);
			}
		} else {
			if(male){
			canvas.drawBitmap(nongBitmap, x, y + cardHeight, null);
			}else{
			canvas.drawBitmap(nvnongBitmap, x, y + cardHeight, null);
			}
		}
	}
	/**
	 * On the start screen (bgIndex -1) only the start button is tested, and the method returns
	 * whether or not it was hit. Otherwise it records which on-screen button the finger is over,
	 * for the pressed image, and passes the touch to the panel view's card swipe.
	 */
	void handleTouchDown(float x,float y){
		if(MainUI.uiinstance.Lemon.bgIndex==-1){
			Rect signatureRect = new Rect(765, 875, 1150, 1010);
			// These are the same offsets onDraw uses to place dwordBitmap, so the hit rectangle
			// follows the drawn start image.
			float offsetX = (screenWidth - this.originX - scaledWidth) / 2;
			float offsetY = (screenHeight - topMargin - scaledHeight) / 2;
			float scaleX = scaledWidth / 1920f;
			float scaleY = scaledHeight / 1080f;
			// 创建映射后的矩形
			int mappedLeft = (int)(offsetX + signatureRect.left * scaleX);
			int mappedTop = (int)(offsetY + signatureRect.top * scaleY);
			int mappedRight = (int)(offsetX + signatureRect.right * scaleX);
			int mappedBottom = (int)(offsetY + signatureRect.bottom * scaleY);
			Rect mappedRect = new Rect(mappedLeft, mappedTop, mappedRight, mappedBottom);
	        // 可以稍微扩大点击区域，避免精度问题
	        mappedRect.inset(-2, -2);
			
			System.out.println("点击坐标: (" + x + "," + y + ")");
			System.out.println("按钮区域: " + mappedRect.toShortString());
	        if (mappedRect.contains((int)x, (int)y)) {
				// Starting a game: reset the data, mark the begin click, reload settings, reload
				// the background (whose index may now differ), hide the new-game button, start the
				// turn, play a sound and show the menu.
				MainUI.uiinstance.InitData();
				MainUI.isbeginclick=true;//激活
				MainUI.uiinstance.Lemon.loadSettings(); 
				loadBackground();
				MainUI.uiinstance.m_btnNew.setVisibility(View.GONE);
				MainUI.uiinstance.m_panelView.processTurn();
				MainUI.uiinstance.Lemon.playCommon(1);
				MainUI.uiinstance.adclick=false;
				MainUI.uiinstance.MenuButton.setVisibility(View.VISIBLE);
					
				}
			return;
		}
		// Cleared before testing, so a touch outside both buttons leaves no button shown as
		// pressed.
		hoveredButton = -1;
		int state = MainUI.uiinstance.GetState();
		switch (state) {
			// In state 12 the bid buttons are hit-tested, and only while MainUI waits for the
			// local player. The comparisons are strict, so a touch on the exact edge misses.
			case 12: {
				if (MainUI.uiinstance.IsWaiting()) {
					if (x > primaryButtonPos.x
							&& x < primaryButtonPos.x + buttonSize.x
							&& y > primaryButtonPos.y
							&& y < primaryButtonPos.y + buttonSize.y) {
						this.hoveredButton = 8;
						MainUI.uiinstance.m_panelView.invalidate();
					}
					if (x > secondaryButtonPos.x
							&& x < secondaryButtonPos.x + buttonSize.x
							&& y > secondaryButtonPos.y
							&& y < secondaryButtonPos.y + buttonSize.y) {
						this.hoveredButton = 9;
						MainUI.uiinstance.m_panelView.invalidate();
					}
					if(MainUI.uiinstance.m_panelView.selectCardAt(x, y)){
						MainUI.uiinstance.m_panelView.invalidate();
					}
				}
				break;
			}
			// State 17 uses the same two rectangles as state 12 but with hover codes 6 and 7,
			// which onDraw maps to the play and pass images.
			case 17: {
				if (MainUI.uiinstance.IsWaiting()) {
					if (x > primaryButtonPos.x
							&& x < primaryButtonPos.x + buttonSize.x
							&& y > primaryButtonPos.y
							&& y < primaryButtonPos.y + buttonSize.y) {
						this.hoveredButton = 6;
						MainUI.uiinstance.m_panelView.invalidate();
					}
					if (x > secondaryButtonPos.x
							&& x < secondaryButtonPos.x + buttonSize.x
							&& y > secondaryButtonPos.y
							&& y < secondaryButtonPos.y + buttonSize.y) {
						this.hoveredButton = 7;
						MainUI.uiinstance.m_panelView.invalidate();
					}
					if(MainUI.uiinstance.m_panelView.selectCardAt(x, y)){
					    MainUI.uiinstance.m_panelView.invalidate();
					}
				}
				break;
			}
			default: {
				;
			}
		};
	}
	/**
	 * First settles any swipe. If every swiped card is valid, each one toggles in the local
	 * selection; otherwise each is handed back to the panel view through addTrackedCard. The swipe
	 * list is then emptied. Next it fires the action under the finger. handHabit decides which
	 * position means accept or play and which means decline or pass, matching the images onDraw
	 * puts there. The result is false on every path.
	 */
	boolean handleTouchUp(float x, float y) {
		hoveredButton = -1;
		if (MainUI.uiinstance.m_panelView.selectedIndices.size() > 0) {
			if (MainUI.uiinstance.m_panelView.allSelectionsValid()) {
				Iterator<Integer> iter = MainUI.uiinstance.m_panelView.selectedIndices.iterator();
				while (iter.hasNext()) {
					int selectedCard = iter.next();
					toggleSelection(selectedCard);
				}
			} else {
				Iterator<Integer> iter = MainUI.uiinstance.m_panelView.selectedIndices.iterator();
				while (iter.hasNext()) {
					int deselectCard = iter.next();
					MainUI.uiinstance.m_panelView.addTrackedCard(deselectCard);
				}
			}
			MainUI.uiinstance.m_panelView.selectedIndices.clear();
			MainUI.uiinstance.m_panelView.invalidate();// 使触摸选中的牌有反映
		}
		int state = MainUI.uiinstance.GetState();
		switch (state) {
			case 17: {
				if (x > primaryButtonPos.x
						&& x < primaryButtonPos.x + buttonSize.x
						&& y > primaryButtonPos.y
						&& y < primaryButtonPos.y + buttonSize.y) {
					// With handHabit true the primary (right) button plays the selected cards;
					// otherwise the same spot passes.
					if(MainUI.uiinstance.Lemon.handHabit){
					MainUI.uiinstance.m_panelView.playCard();}
					else{
					MainUI.uiinstance.m_panelView.handlePass();	
					}
					return false;
				}
				if (x > secondaryButtonPos.x
						&& x < secondaryButtonPos.x + buttonSize.x
						&& y > secondaryButtonPos.y
						&& y < secondaryButtonPos.y + buttonSize.y) {
					if(MainUI.uiinstance.Lemon.handHabit){
					MainUI.uiinstance.m_panelView.handlePass();}
					else{
					MainUI.uiinstance.m_panelView.playCard();	
					}
					return false;
				}
				break;
			}
			case 12: {
				if (x > primaryButtonPos.x
						&& x < primaryButtonPos.x + buttonSize.x
						&& y > primaryButtonPos.y
						&& y < primaryButtonPos.y + buttonSize.y) {
					// The same swap applies to bidding: with handHabit true, primary accepts the
					// bid and secondary declines it.
					if(MainUI.uiinstance.Lemon.handHabit){
					MainUI.uiinstance.m_panelView.acceptBid();}
					else{
						MainUI.uiinstance.m_panelView.declineBid();
					}
					return false;
				}
				if (x > secondaryButtonPos.x
						&& x < secondaryButtonPos.x + buttonSize.x
						&& y > secondaryButtonPos.y
						&& y < secondaryButtonPos.y + buttonSize.y) {
					if(MainUI.uiinstance.Lemon.handHabit){
					MainUI.uiinstance.m_panelView.declineBid();}
					else{
					MainUI.uiinstance.m_panelView.acceptBid();	
					}
				}
				break;
			}
		};
		return false;
	}
	/**
	 * Copies the card bytes of the chosen indices into selectedCards. If more than 25 indices are
	 * chosen, the copy stops at the exception, which is printed, while selectedCount keeps the
	 * full list size.
	 */
	void copySelectedCards() {
		try {
			selectedCount = selectedIndices.size();
			for (int i = 0; i < selectedCount; i++) {
				selectedCards[i] = handCards[selectedIndices.get(i).intValue()];
			}
		} catch (Exception exception) {
			System.out.println("异常：" + exception.getMessage());
		}
	}
	/**
	 * MainUI writes up to 32 hint indices and returns how many it wrote; the current selection is
	 * replaced by exactly those indices.
	 */
	void refreshHint() {
		int[] indices = new int[32];
		int count = MainUI.uiinstance.GetTiShiIndex(indices);
		selectedIndices.clear();
		for (int k = 0; k < count; k++) {
			selectedIndices.add(indices[k]);
		}
	}
	/**
	 * Derives every size and position from the drawing area. For a 1920x1080 area at origin 0: col
	 * = 12, leftX = 36, topMargin = 18, rightX = 1884, bottomY = 1068, cardHeight = 226, cardWidth
	 * = 180, cardBackWidth = 135, topHandY = 683 and buttonSize = 320x160. It must run before any
	 * loader, because they all scale to these values.
	 */
	void layout(int x, int y, int w, int h) {
		originY = y;
		originX = x;
		screenWidth = w;
		screenHeight = h;
		int availableWidth = w - x;
		int col = availableWidth / 160;
		int leftPadding = 3 * col;
		leftX = x + leftPadding;
		topMargin = leftPadding / 2 + y;
		rightX = w - leftPadding;
		bottomY = h - col;// 手牌的放置点
		int availableHeight = h - y;
		int cardHeightPercent = 21;
		// Cards take 21% of the usable height, and the width is then 4/5 of that height.
		cardHeight = availableHeight * cardHeightPercent / 100;
		cardWidth = cardHeight * 4 / 5;
		selectLift = cardHeight / 5;// 选中的牌微微上提的高度
		sideCardOffsetY = cardHeight * 3 / 4;
		cardBackWidth = cardWidth * 3 / 4;
		// Sits 1.7 card heights above the bottom edge; drawHands later reassigns it at 1.6 card
		// heights on each frame.
		topHandY = (int) (bottomY - cardHeight * 1.7);
		handPositions[0].x = ((rightX - leftX) - cardBackWidth) / 2;
		handPositions[0].y = topHandY - cardHeight - 5;
		handPositions[1].x = rightX - cardBackWidth * 4;
		// Opponents sit halfway down the space between topMargin and the upper hand row, minus one
		// card height.
		handPositions[1].y = (topHandY - topMargin - cardHeight) / 2;
		handPositions[2].x = leftX + cardBackWidth + 5;
		handPositions[2].y = handPositions[1].y;
		chuPositions[0].x = ((rightX - leftX)) / 2;
		chuPositions[0].y = handPositions[0].y;
		// Half of the width left over after two card backs; the side play spots are set a quarter
		// of that gap in from each side stack.
		int sideGap = ((rightX - leftX) - cardBackWidth * 2) / 2;
		chuPositions[1].x = rightX - cardBackWidth - sideGap / 2;
		chuPositions[1].y = handPositions[1].y;
		chuPositions[2].x = leftX + cardBackWidth + sideGap / 2;
		chuPositions[2].y = handPositions[2].y;
		buttonSize.x = availableWidth * 10 / 60;
		buttonSize.y = buttonSize.x / 2;
		// The two buttons sit side by side, with the secondary button ending at the midline and
		// the primary button starting 2 px right of it; in the example the secondary is at x = 604
		// and the primary at x = 926, both at y = 523.
		secondaryButtonPos.x = ((rightX - leftX) / 2) - buttonSize.x * 2 / 2;
		secondaryButtonPos.y = topHandY - buttonSize.y;
		primaryButtonPos.x = secondaryButtonPos.x + buttonSize.x + 2;
		primaryButtonPos.y = secondaryButtonPos.y;
		hintPos.x = ((rightX - leftX) / 2) - buttonSize.x / 2;
		hintPos.y = secondaryButtonPos.y;
		tiShiPos.x = buttonSize.y;
		tiShiPos.y = buttonSize.y;
		// Centres six slots of tiShiPos.x + 5 pixels on the midline, so the row starts three slot
		// widths left of centre.
		int startX = ((rightX - leftX) / 2) - (tiShiPos.x + 5) * 6 / 2;
		for (int i = 0; i < 6; i++) {
			scorePositions[i].x = startX + (tiShiPos.x + 5) * i;
			scorePositions[i].y = topHandY - buttonSize.y;
		}
		// Overwrites the earlier value now that the score row is known, so player 0's play spot
		// sits one card height plus 2 px above that row.
		handPositions[0].y = scorePositions[0].y - cardHeight - 2;
		// Fits a 16:9 area into 95% of the width, or into the full height when that is too tall.
		// 1920x1080 gives 1824x1026. A 2400x1000 area would give 2280x1282, which is too tall, so
		// it becomes 1777x1000.
		scaledWidth = (int)(availableWidth * 0.95);
		scaledHeight = scaledWidth * 1080 / 1920;
		// 如果高度超出可用空间，则按高度缩放
		if (scaledHeight > availableHeight) {
			scaledHeight = availableHeight;
			scaledWidth = availableHeight * 1920 / 1080;
		}
		MainUI.uiinstance.zhandan_w=buttonSize.y*2;
		// Each new layout starts with no bid signs shown.
		resetQiangChoices();
	}
	/**
	 * Decodes the button, sign and role images, then scales them all to button-based sizes, adding
	 * five loadStep steps on the way. It reads buttonSize from layout, and it scales
	 * cardBackBitmap, so that bitmap must already be assigned.
	 */
	public void loadButtonBitmaps() {
		chuButton = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(),R.drawable.btnchu);//btnchu.png;
		chuButtonPressed = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(),R.drawable.btnchu_d);
		qiangButton = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(),R.drawable.qiang);
		qiangButtonPressed = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(),R.drawable.qiang_d);
		buqiangButton = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(),R.drawable.buqiang);
loadStep++;
MainUI.uiinstance.RefreshViewPos();
		buqiangButtonPressed = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(),R.drawable.buqiang_d);
		buchuButton = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(),R.drawable.buchu);
		buchuButtonPressed = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(),R.drawable.buchu_d);
loadStep++;
MainUI.uiinstance.RefreshViewPos();
		qiangSign = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(),R.drawable.qiang_sign);
		buqiangSign = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(),R.drawable.buqiang_sign);
		multiplierDigits = loadAssetBitmap("number.dmt");
loadStep++;
MainUI.uiinstance.RefreshViewPos();
		multiplierSign = loadAssetBitmap("y_bei.dmt");
		dizhuBitmap = loadAssetBitmap("dizhu.dmt");
		nongBitmap = loadAssetBitmap("nong.dmt");
		nvdiBitmap = loadAssetBitmap("nvdi.dmt");
		nvnongBitmap = loadAssetBitmap("nvnong.dmt");
		buchuSignBitmap = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(),R.drawable.buchu_sign);
		jiaoDizhuPressed = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(),R.drawable.jiaodizhu_d);
		jiaoDizhuButton = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(),R.drawable.jiaodizhu);
		bujiaoPressed = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(),R.drawable.bujiao_d);
		bujiaoButton = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(),R.drawable.bujiao);
		jiaoSign = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(),R.drawable.jiao_sign);
		bujiaoSign = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(),R.drawable.bujiao_sign);
		// Buttons keep buttonSize.x as their width and take their height from buttonRatio; signs
		// use signRatio, so a 320 px sign is 113 px tall.
		jiaoDizhuPressed = Bitmap.createScaledBitmap(jiaoDizhuPressed,
				buttonSize.x,
				(int) (buttonSize.x / buttonRatio), true);
		jiaoDizhuButton = Bitmap.createScaledBitmap(jiaoDizhuButton,
				buttonSize.x,
				(int) (buttonSize.x / buttonRatio), true);
		bujiaoPressed = Bitmap.createScaledBitmap(bujiaoPressed,
				buttonSize.x,
				(int) (buttonSize.x / buttonRatio), true);
		bujiaoButton = Bitmap.createScaledBitmap(bujiaoButton,
				buttonSize.x,
				(int) (buttonSize.x / buttonRatio), true);
		jiaoSign = Bitmap.createScaledBitmap(jiaoSign,
				buttonSize.x,
				(int) (buttonSize.x / signRatio), true);
		bujiaoSign = Bitmap.createScaledBitmap(bujiaoSign,
				buttonSize.x,
				(int) (buttonSize.x / signRatio), true);
		loadStep++;
		MainUI.uiinstance.RefreshViewPos();
			cardBackBitmap = Bitmap.createScaledBitmap(cardBackBitmap, cardBackWidth, sideCardOffsetY, true);
			chuButton = Bitmap.createScaledBitmap(chuButton,
				buttonSize.x,
				(int) (buttonSize.x / buttonRatio), true);
			qiangButton = Bitmap.createScaledBitmap(qiangButton,
				buttonSize.x,
				(int) (buttonSize.x / buttonRatio), true);
			qiangButtonPressed = Bitmap.createScaledBitmap(qiangButtonPressed,
				buttonSize.x,
				(int) (buttonSize.x / buttonRatio), true);
			buqiangButton = Bitmap.createScaledBitmap(buqiangButton,
				buttonSize.x,
				(int) (buttonSize.x / buttonRatio), true);
			buqiangButtonPressed = Bitmap.createScaledBitmap(buqiangButtonPressed,
				buttonSize.x,
				(int) (buttonSize.x / buttonRatio), true);
			buchuButton = Bitmap.createScaledBitmap(buchuButton,
				buttonSize.x,
				(int) (buttonSize.x / buttonRatio), true);
			buchuButtonPressed = Bitmap.createScaledBitmap(buchuButtonPressed,
				buttonSize.x,
				(int) (buttonSize.x / buttonRatio), true);
			buchuSignBitmap = Bitmap.createScaledBitmap(buchuSignBitmap,
				buttonSize.x,
				(int) (buttonSize.x / signRatio), true);
			qiangSign = Bitmap.createScaledBitmap(qiangSign,
				buttonSize.x,
				(int) (buttonSize.x / signRatio), true);
			buqiangSign = Bitmap.createScaledBitmap(buqiangSign,
				buttonSize.x,
				(int) (buttonSize.x / signRatio), true);
			// Role badges are sized from the button height, not its width; a 160 px badge is 160 /
			// 1.403 = 114 px tall.
			dizhuBitmap = Bitmap.createScaledBitmap(dizhuBitmap,//dizhu.png
				buttonSize.y,
				(int) (buttonSize.y / roleRatio), true);
			nongBitmap = Bitmap.createScaledBitmap(nongBitmap,
				buttonSize.y,
				(int) (buttonSize.y / roleRatio), true);
			nvdiBitmap = Bitmap.createScaledBitmap(nvdiBitmap,
				buttonSize.y,
				(int) (buttonSize.y / roleRatio), true);
			nvnongBitmap = Bitmap.createScaledBitmap(nvnongBitmap,
				buttonSize.y,
				(int) (buttonSize.y / roleRatio), true);
			chuButtonPressed = Bitmap.createScaledBitmap(chuButtonPressed,
				buttonSize.x,
				(int) (buttonSize.x / buttonRatio), true);
		
		loadStep++;
		MainUI.uiinstance.RefreshViewPos();
	}
	/**
	 * 播放出牌音效
	 */
	public void playChuType(int playerIndex,boolean male) {
		// The label returned by playCardType is dropped; only the sound matters here.
		playCardType(MainUI.uiinstance.GetChuType(playerIndex), male);
	}
	/**
	 * Stretches the current background to the full screen size with no regard for its aspect
	 * ratio.
	 */
	public void scaleBackground(){
		// 按屏幕尺寸缩放背景
		backgroundBitmap = Bitmap.createScaledBitmap(
			backgroundBitmap,
			screenWidth, 
			screenHeight, 
			true);
	}
	/**
	 * Indices outside the current hand are ignored. A chosen index is removed, and an unchosen one
	 * is added. Only the add path can trigger a hint: when hints are on and the add makes exactly
	 * two chosen cards, MainUI is asked whether a hint matches them, and if it does the selection
	 * is replaced by the full hint.
	 */
	void toggleSelection(int index) {
		int count = MainUI.uiinstance.GetCardCount(0);
		if (index < 0 || index >= count) {
			return;
		}
		boolean found = false;
		for (int i = 0; i < selectedIndices.size(); i++) {
			if (selectedIndices.get(i).intValue() == index) {
				selectedIndices.remove(i);
				found = true;
			}
		}
		if (!found) {
			selectedIndices.add(index);
			if (MainUI.uiinstance.Lemon.showHint && 2 == selectedIndices.size()) {
				int i;
				int[] tmpIndices = new int[selectedIndices.size()];
				for (i = 0; i < selectedIndices.size(); i++) {
					tmpIndices[i] = selectedIndices.get(i).intValue();
				}
				if (MainUI.uiinstance.GetTiShiAsSelect(tmpIndices, selectedIndices.size())) {
					refreshHint();
				}
			}
		}
	}
	/**
	 * Only drops references: card faces, card back, play and grab buttons and signs, and role
	 * badges. The call and no-call images, background and select overlay keep theirs until a
	 * loader replaces them.
	 */
	public void recycleBitmaps() {
		for (int i = 0; i < 54; i++) {
			cardFaces[i] = null;
		}
		cardBackBitmap = null;
		chuButton = null;
		qiangButton = null;
		qiangButtonPressed = null;
		buqiangButton = null;
		buqiangButtonPressed = null;
		buchuButton = null;
		buchuButtonPressed = null;
		buchuSignBitmap = null;
		qiangSign = null;
		buqiangSign = null;
		dizhuBitmap = null;
		nongBitmap = null;
		nvdiBitmap = null;
		nvnongBitmap = null;
		chuButtonPressed = null;
	}
	void resetQiangChoices() {
		for (int i = 0; i < 3; i++) {
			qiangChoices[i] = -1;
		}
	}
	void clearSelection() {
		selectedIndices.clear();
	}
	/**
	 * Sizes the buffer from available() and reads it once. The buffer then goes to GetPaiBytes
	 * with the number of bytes read, before BitmapFactory decodes that same buffer. On an
	 * IOException the trace is printed and null is returned.
	 */
	Bitmap loadAssetBitmap(String fileName) {
		AssetManager am = MainUI.uiinstance.getAssets();
		Bitmap bitmap = null;
		try (InputStream stream = am.open(fileName)) {
			byte[] buffer = new byte[stream.available()];
			int readLen = stream.read(buffer, 0, buffer.length);
			MainUI.uiinstance.GetPaiBytes(buffer, readLen);
			bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(buffer));
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	/**
	 * The paint argument is ignored; the bitmap is always drawn with a null paint.
	 */
	public void drawBitmapIfNotNull(Canvas canvas, Bitmap bmp, float x, float y, Paint paint) {
		if (bmp != null) {
			canvas.drawBitmap(bmp, x, y, null);
		}
	}
	/**
	 * Plays a voice clip for the given play type and returns its Chinese label, or "出错了" for an
	 * unknown type. For most combination types, a play that is not the first of the round
	 * (GetJustChuIsFirst false) plays the Dani clip and returns early. The male flag chooses
	 * between the two voice sets.
	 */
	String playCardType(int type, boolean male) {
		// Math.round(random × 3) yields 0 to 3, with 1 and 2 twice as likely as 0 and 3, so the
		// num == 1 test below passes about one time in three.
		int num = (int)Math.round(Math.random() *3);
		switch (type) {
			case GameEngine.FOUR_TWO_PAIRS:{
				//四带对
				if(!MainUI.uiinstance.GetJustChuIsFirst()){
					if(num==1 && male){
						MainUI.uiinstance.Lemon.playManDani();
						return "四带对";
					}else if(num==1 && !male){
						MainUI.uiinstance.Lemon.playWomanDani();
						return "四带对";
					}
				}
				if(male){
					MainUI.uiinstance.Lemon.playManSound(33);
				}
				if(!male){
					MainUI.uiinstance.Lemon.playWomanSound(33);
				}
				return "四带对";
			}
			case GameEngine.SINGLE: {
				//单个
				if(male){
					// Orders 14 and 15 map to clips 1 and 2, 16 and 17 to clips 14 and 15, and any
					// other order is used as the clip number.
					int lastMax=MainUI.uiinstance.GetLastMaxPokerOrder();
					if(lastMax==14){
					MainUI.uiinstance.Lemon.playManSound(1);
					}else if(lastMax==15){
					MainUI.uiinstance.Lemon.playManSound(2);
					}else if(lastMax==16){
					MainUI.uiinstance.Lemon.playManSound(14);}	
					else if(lastMax==17){
					MainUI.uiinstance.Lemon.playManSound(15);}	
					else{
					MainUI.uiinstance.Lemon.playManSound(lastMax);
					}
				}
				if(!male){
					int lastMax=MainUI.uiinstance.GetLastMaxPokerOrder();
					if(lastMax==14){
					MainUI.uiinstance.Lemon.playWomanSound(1);
					}else if(lastMax==15){
					MainUI.uiinstance.Lemon.playWomanSound(2);
					}else if(lastMax==16){
					MainUI.uiinstance.Lemon.playWomanSound(14);}	
					else if(lastMax==17){
					MainUI.uiinstance.Lemon.playWomanSound(15);}	
					else{
					MainUI.uiinstance.Lemon.playWomanSound(lastMax);
					}
				}
				return "单个";
			}
			case GameEngine.PAIR: {
				//对子
				if(male){
					// Orders 14 and 15 map to clips 16 and 17; any other order is offset by 15, so
					// a pair whose order is 5 plays clip 20.
					int lastMax=MainUI.uiinstance.GetLastMaxPokerOrder();
					if(lastMax==14){
					MainUI.uiinstance.Lemon.playManSound(16);
					}else if(lastMax==15){
					MainUI.uiinstance.Lemon.playManSound(17);
					}else{
					MainUI.uiinstance.Lemon.playManSound(lastMax+15);
					}
				}
				if(!male){
					int lastMax=MainUI.uiinstance.GetLastMaxPokerOrder();
					if(lastMax==14){
					MainUI.uiinstance.Lemon.playWomanSound(16);
					}else if(lastMax==15){
					MainUI.uiinstance.Lemon.playWomanSound(17);
					}else{
					MainUI.uiinstance.Lemon.playWomanSound(lastMax+15);
					}
				}
				return "对子";
			}
			case GameEngine.BOMB: {
				//炸弹
				if(male){
					int lastMax=MainUI.uiinstance.GetLastMaxPokerOrder();
					// Orders 16 and 17 together choose clip 40; every other bomb plays clip 35.
					if((lastMax==16)
						||(lastMax==17)
						){
					MainUI.uiinstance.Lemon.playManSound(40);
					}else{
					MainUI.uiinstance.Lemon.playManSound(35);
					}
				}
				if(!male){
					int lastMax=MainUI.uiinstance.GetLastMaxPokerOrder();
					if((lastMax==16)
						||(lastMax==17)
						){
					MainUI.uiinstance.Lemon.playWomanSound(40);
					}else{
					MainUI.uiinstance.Lemon.playWomanSound(35);
					}
				}
				return "炸弹";
			}
			case GameEngine.FOUR_TWO: {
				//四带单
				if(!MainUI.uiinstance.GetJustChuIsFirst()){
					if(male){
						MainUI.uiinstance.Lemon.playManDani();
						return "四带单";}
					else if(!male){
						MainUI.uiinstance.Lemon.playWomanDani();
						return "四带单";}
				}
				if(male){
					MainUI.uiinstance.Lemon.playManSound(32);
				}
				if(!male){
					MainUI.uiinstance.Lemon.playWomanSound(32);
				}
				return "四带单";
			}
			case GameEngine.PLANE_PAIRS: {
				//飞机带对
				if(!MainUI.uiinstance.GetJustChuIsFirst()){
					if(male){
						MainUI.uiinstance.Lemon.playManDani();
						return "飞机带对";}
					else if(!male){
						MainUI.uiinstance.Lemon.playWomanDani();
						return "飞机带对";}
				}
				if(male){
					MainUI.uiinstance.Lemon.playManSound(34);
				}
				if(!male){
					MainUI.uiinstance.Lemon.playWomanSound(34);
				}
				return "飞机带对";
			}
			case GameEngine.PLANE_SINGLES: {
				//飞机带单
				if(!MainUI.uiinstance.GetJustChuIsFirst()){
					if(male){
						MainUI.uiinstance.Lemon.playManDani();
						return "飞机带单";}
					else if(!male){
						MainUI.uiinstance.Lemon.playWomanDani();
						return "飞机带单";}
				}
				if(male){
					MainUI.uiinstance.Lemon.playManSound(34);
				}
				if(!male){
					MainUI.uiinstance.Lemon.playWomanSound(34);
				}
				return "飞机带单";
			}
			case GameEngine.PLANE: {
				//飞机不带
				if(!MainUI.uiinstance.GetJustChuIsFirst()){
					if(male){
						MainUI.uiinstance.Lemon.playManDani();
						return "飞机不带";}
					else if(!male){
						MainUI.uiinstance.Lemon.playWomanDani();
						return "飞机不带";}
						
				}
				if(male){
					MainUI.uiinstance.Lemon.playManSound(34);
				}
				if(!male){
					MainUI.uiinstance.Lemon.playWomanSound(34);
				}
				return "飞机不带";
			}
			case GameEngine.TRIPLE_PAIR: {
				//三带对
				if(!MainUI.uiinstance.GetJustChuIsFirst()){
					if(male){
						MainUI.uiinstance.Lemon.playManDani();
						return "三带对";}
					else if(!male){
						MainUI.uiinstance.Lemon.playWomanDani();
						return "三带对";}
				}
				if(male){
					MainUI.uiinstance.Lemon.playManSound(31);
				}
				if(!male){
					MainUI.uiinstance.Lemon.playWomanSound(31);
				}
				return "三带对";
			}
			case GameEngine.TRIPLE_SINGLE: {
				//三带单
				if(!MainUI.uiinstance.GetJustChuIsFirst()){
					if(male){
						MainUI.uiinstance.Lemon.playManDani();
						return "三带单";}
					else if(!male){
						MainUI.uiinstance.Lemon.playWomanDani();
						return "三带单";}
				}
				if(male){
					MainUI.uiinstance.Lemon.playManSound(30);
				}
				if(!male){
					MainUI.uiinstance.Lemon.playWomanSound(30);
				}
				return "三带单";
			}
			case GameEngine.TRIPLE: {
				//三不带
				if(!MainUI.uiinstance.GetJustChuIsFirst()){
					if(male){
						MainUI.uiinstance.Lemon.playManDani();
						return "三不带";}
					else if(!male){
						MainUI.uiinstance.Lemon.playWomanDani();
						return "三不带";}
				}
				// Storing the order here arms delayedSoundRunnable, whose gate checks
				// lastMaxOrder; this is the only shown assignment to it.
				lastMaxOrder=MainUI.uiinstance.GetLastMaxPokerOrder();
				int lastMax=lastMaxOrder;
				if(male){
					// Orders 14 and 15 map to clips 44 and 45, orders 16 and 17 play nothing, and
					// any other order is offset by 43, so an order of 5 plays clip 48.
					if(lastMax==14){
					MainUI.uiinstance.Lemon.playManSound(44);
					}else if(lastMax==15){
					MainUI.uiinstance.Lemon.playManSound(45);
					}else if(lastMax==16||
						(lastMax==17)){
						}
					else{
					MainUI.uiinstance.Lemon.playManSound(lastMax+43);
					}
				}
				if(!male){
					if(lastMax==14){
					MainUI.uiinstance.Lemon.playWomanSound(44);
					}else if(lastMax==15){
					MainUI.uiinstance.Lemon.playWomanSound(45);
					}else if(lastMax==16||
						(lastMax==17)){
						}
					else{
					MainUI.uiinstance.Lemon.playWomanSound(lastMax+43);
					}
				}
				return "三不带";
			}
			case GameEngine.PAIRS: {
				//连对
				if(!MainUI.uiinstance.GetJustChuIsFirst()){
					if(male){
						MainUI.uiinstance.Lemon.playManDani();
						return "连对";}
					else if(!male){
						MainUI.uiinstance.Lemon.playWomanDani();
						return "连对";}
						
				}
				if(male){
					MainUI.uiinstance.Lemon.playManSound(37);
				}
				if(!male){
					MainUI.uiinstance.Lemon.playWomanSound(37);
				}
				return "连对";
			}
			case GameEngine.STRAIGHT: {
				//连子
				if(!MainUI.uiinstance.GetJustChuIsFirst()){
					if(male){
						MainUI.uiinstance.Lemon.playManDani();
						return "连子";}
					else if(!male){
						MainUI.uiinstance.Lemon.playWomanDani();
						return "连子";}
						
				}
				if(male){
					MainUI.uiinstance.Lemon.playManSound(36);
				}
				if(!male){
					MainUI.uiinstance.Lemon.playWomanSound(36);
				}
				return "连子";
			}
			default: {
				return "出错了";
			}
		}
	}
	/**
	 * Fills all 54 face slots in the fixed slot order, adding seven loadStep steps. It then scales
	 * every face to the card size from layout, loads the card back and hands over to
	 * loadButtonBitmaps, which needs that card back.
	 */
	public void loadCardFacesSetA() 
	{
		loadStep=0;
		cardFaces[0] = loadAssetBitmap("ht2.dmt");// 黑桃2
		cardFaces[1] = loadAssetBitmap("redt2.dmt");// 红桃2
		cardFaces[2] = loadAssetBitmap("mh2.dmt");// 梅花2
		cardFaces[3] = loadAssetBitmap("fk2.dmt");// 方块2
		cardFaces[4] = loadAssetBitmap("ht3.dmt");// 黑桃3
		cardFaces[5] = loadAssetBitmap("redt3.dmt");// 红桃3
		cardFaces[6] = loadAssetBitmap("mh3.dmt");// 梅花3
		loadStep++;
		MainUI.uiinstance.RefreshViewPos();
		cardFaces[7] = loadAssetBitmap("fk3.dmt");// 方块3
		cardFaces[8] = loadAssetBitmap("ht4.dmt");// 黑桃4
		cardFaces[9] = loadAssetBitmap("redt4.dmt");// 红桃4
		cardFaces[10] = loadAssetBitmap("mh4.dmt");// 梅花4
		cardFaces[11] = loadAssetBitmap("fk4.dmt");// 方块4
		cardFaces[12] = loadAssetBitmap("ht5.dmt");// 黑桃5
		cardFaces[13] =loadAssetBitmap("redt5.dmt");// 红桃5
		loadStep++;
		MainUI.uiinstance.RefreshViewPos();
		cardFaces[14] = loadAssetBitmap("mh5.dmt");// 梅花5
		cardFaces[15] = loadAssetBitmap("fk5.dmt");// 方块5
		cardFaces[16] = loadAssetBitmap("ht6.dmt");// 黑桃6
		cardFaces[17] = loadAssetBitmap("redt6.dmt");// 红桃6
		cardFaces[18] = loadAssetBitmap("mh6.dmt");// 梅花6
		cardFaces[19] = loadAssetBitmap("fk6.dmt");// 方块6
		cardFaces[20] = loadAssetBitmap("ht7.dmt");// 黑桃7
		loadStep++;
		MainUI.uiinstance.RefreshViewPos();
		cardFaces[21] = loadAssetBitmap("redt7.dmt");// 红桃7
		cardFaces[22] = loadAssetBitmap("mh7.dmt");// 梅花7
		cardFaces[23] = loadAssetBitmap("fk7.dmt");// 方块7
		cardFaces[24] = loadAssetBitmap("ht8.dmt");// 黑桃8
		cardFaces[25] = loadAssetBitmap("redt8.dmt");// 红桃8
		cardFaces[26] = loadAssetBitmap("mh8.dmt");// 梅花8
		cardFaces[27] = loadAssetBitmap("fk8.dmt");// 方块8
		cardFaces[28] = loadAssetBitmap("ht9.dmt");// 黑桃9
		loadStep++;
		MainUI.uiinstance.RefreshViewPos();
		cardFaces[29] = loadAssetBitmap("redt9.dmt");// 红桃9
		cardFaces[30] = loadAssetBitmap("mh9.dmt");// 梅花9
		cardFaces[31] = loadAssetBitmap("fk9.dmt");// 方块9
		cardFaces[32] = loadAssetBitmap("ht10.dmt");// 黑桃10
		cardFaces[33] = loadAssetBitmap("redt10.dmt");// 红桃10
		cardFaces[34] = loadAssetBitmap("mh10.dmt");// 梅花10
		cardFaces[35] = loadAssetBitmap("fk10.dmt");// 方块10
		cardFaces[36] = loadAssetBitmap("ht11.dmt");// 黑桃J
		cardFaces[37] = loadAssetBitmap("redt11.dmt");// 红桃J
		cardFaces[38] = loadAssetBitmap("mh11.dmt");// 梅花J
		loadStep++;
		MainUI.uiinstance.RefreshViewPos();
		cardFaces[39] = loadAssetBitmap("fk11.dmt");// 方块J
		cardFaces[40] = loadAssetBitmap("ht12.dmt");// 黑桃Q
		cardFaces[41] = loadAssetBitmap("redt12.dmt");// 红桃Q
		cardFaces[42] = loadAssetBitmap("mh12.dmt");// 梅花Q
		cardFaces[43] = loadAssetBitmap("fk12.dmt");// 方块Q
		cardFaces[44] = loadAssetBitmap("ht13.dmt");// 黑桃K
		cardFaces[45] = loadAssetBitmap("redt13.dmt");// 红桃K
		cardFaces[46] = loadAssetBitmap("mh13.dmt");// 梅花K
		loadStep++;
		MainUI.uiinstance.RefreshViewPos();
		cardFaces[47] = loadAssetBitmap("fk13.dmt");// 方块K
		cardFaces[48] = loadAssetBitmap("ht1.dmt");// 黑桃A
		cardFaces[49] = loadAssetBitmap("redt1.dmt");// 红桃A
		cardFaces[50] = loadAssetBitmap("mh1.dmt");//梅花A
		cardFaces[51] = loadAssetBitmap("fk1.dmt");//方块A
		cardFaces[52] = loadAssetBitmap("j1.dmt");//小鬼
		cardFaces[53] = loadAssetBitmap("j2.dmt");//大鬼
		loadStep++;
		MainUI.uiinstance.RefreshViewPos();
		// 缩放所有卡牌到合适尺寸
		for (int i = 0; i < 54; i++) {
			cardFaces[i] = Bitmap.createScaledBitmap(
				cardFaces[i], cardWidth, cardHeight, true);
		}
		cardBackBitmap = loadAssetBitmap("cardback.dmt");
		loadButtonBitmaps();
	}
	/**
	 * Index -1 loads the start-screen images (background, two corner images and the start image);
	 * indices 1 to 6 load the matching asset, and any other index loads b0. The background is
	 * stretched to the screen. The corner images are sized from w: for a 1920 px screen with leftX
	 * 36, w = 150, so shiling is 100 px wide and 100 / 0.69 = 144 px tall. The start image takes
	 * the 16:9 size from layout.
	 */
	public void loadBackground() {
		// 加载背景图片资源
		if(backgroundBitmap!=null){
			backgroundBitmap=null;
		}
		switch(MainUI.uiinstance.Lemon.bgIndex){
		case -1:// 加载背景
			backgroundBitmap =BitmapFactory.decodeResource(MainUI.uiinstance.getResources(),R.drawable.ddzgoin
			);
			//shiling.png
			shilingBitmap=BitmapFactory.decodeResource(MainUI.uiinstance.getResources(),R.drawable.shiling);
			//jindu.png
			jinduBitmap=BitmapFactory.decodeResource(MainUI.uiinstance.getResources(),R.drawable.jindu);
			//dword
			dwordBitmap =BitmapFactory.decodeResource(MainUI.uiinstance.getResources(),R.drawable.dword);
			break;
		case 1:
			backgroundBitmap=loadAssetBitmap("b1.dmt");break;
		case 2:
			backgroundBitmap=loadAssetBitmap("b2.dmt");break;
		case 3:
			backgroundBitmap=loadAssetBitmap("b3.dmt");break;
		case 4:
			backgroundBitmap=loadAssetBitmap("b4.dmt");break;
		case 5:
			backgroundBitmap=loadAssetBitmap("b5.dmt");break;
		case 6:
			backgroundBitmap=loadAssetBitmap("b6.dmt");break;
		default:backgroundBitmap=loadAssetBitmap("b0.dmt");break;
		}	
		backgroundBitmap = Bitmap.createScaledBitmap(
			backgroundBitmap, screenWidth, 
			screenHeight, 
			true);
		int w=(screenWidth-leftX)*10/125;
		int h=(screenHeight-topMargin)*10/52;
		if(shilingBitmap!=null){
			shilingBitmap=Bitmap.createScaledBitmap(
				shilingBitmap,
				w*2/3,
				(int)((w*2/3)/0.69),
				true);
		}
		if(jinduBitmap!=null){
			float jinduWidth = w * 0.7F;
			jinduBitmap=Bitmap.createScaledBitmap(
				jinduBitmap,
				(int)jinduWidth,
				(int)(jinduWidth/0.92),
				true
				);
		}
		if(dwordBitmap!=null){
			dwordBitmap = Bitmap.createScaledBitmap(
				dwordBitmap, scaledWidth,
				scaledHeight, 
				true);
		}
		// 加载选中效果图片
		selectBitmap = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(),R.drawable.sel);
		selectBitmap = Bitmap.createScaledBitmap(
				selectBitmap, cardWidth, 
				cardHeight, 
				true);
	}
	/**
	 * 加载扑克牌纹理
	 */
	public void loadCardFacesForTheme() {
		// Refreshes player 0's hand before the faces load. cardIndex 1 picks set A, 2 picks set C,
		// and 0 or any other value picks set B; the last step rescales whatever background
		// loadBackground left.
		recycleBitmaps();
		loadHandCards();
		switch (MainUI.uiinstance.Lemon.cardIndex) {
			case 0:
				loadCardFacesSetB();break;
			case 1:
				loadCardFacesSetA();break;
			case 2:
				loadCardFacesSetC();break;
			default:loadCardFacesSetB();
		}
			// 加载背景并按屏幕尺寸缩放
			scaleBackground();
	}
	/**
	 * Same sequence as set A with another asset naming; it adds seven loadStep steps before
	 * loadButtonBitmaps adds its five.
	 */
	public void loadCardFacesSetB() 
	{
		loadStep=0;
		//loadStepTarget指的是加载分步数量
		cardFaces[0] = loadAssetBitmap("xs2.dmt");// 黑桃2
		cardFaces[1] = loadAssetBitmap("xh2.dmt");// 红桃2
		cardFaces[2] = loadAssetBitmap("xc2.dmt");// 梅花2
		cardFaces[3] = loadAssetBitmap("xd2.dmt");// 方块2
		cardFaces[4] = loadAssetBitmap("xs3.dmt");// 黑桃3
		cardFaces[5] = loadAssetBitmap("xh3.dmt");// 红桃3
		cardFaces[6] = loadAssetBitmap("xc3.dmt");// 梅花3
		loadStep++;
		MainUI.uiinstance.RefreshViewPos();
		cardFaces[7] = loadAssetBitmap("xd3.dmt");// 方块3
		cardFaces[8] = loadAssetBitmap("xs4.dmt");// 黑桃4
		cardFaces[9] = loadAssetBitmap("xh4.dmt");// 红桃4
		cardFaces[10] = loadAssetBitmap("xc4.dmt");// 梅花4
		cardFaces[11] = loadAssetBitmap("xd4.dmt");// 方块4
		cardFaces[12] = loadAssetBitmap("xs5.dmt");// 黑桃5
		cardFaces[13] =loadAssetBitmap("xh5.dmt");// 红桃5
		loadStep++;
		MainUI.uiinstance.RefreshViewPos();
		cardFaces[14] = loadAssetBitmap("xc5.dmt");// 梅花5
		cardFaces[15] = loadAssetBitmap("xd5.dmt");// 方块5
		cardFaces[16] = loadAssetBitmap("xs6.dmt");// 黑桃6
		cardFaces[17] = loadAssetBitmap("xh6.dmt");// 红桃6
		cardFaces[18] = loadAssetBitmap("xc6.dmt");// 梅花6
		cardFaces[19] = loadAssetBitmap("xd6.dmt");// 方块6
		cardFaces[20] = loadAssetBitmap("xs7.dmt");// 黑桃7
		loadStep++;
		MainUI.uiinstance.RefreshViewPos();
		cardFaces[21] = loadAssetBitmap("xh7.dmt");// 红桃7
		cardFaces[22] = loadAssetBitmap("xc7.dmt");// 梅花7
		cardFaces[23] = loadAssetBitmap("xd7.dmt");// 方块7
		cardFaces[24] = loadAssetBitmap("xs8.dmt");// 黑桃8
		cardFaces[25] = loadAssetBitmap("xh8.dmt");// 红桃8
		cardFaces[26] = loadAssetBitmap("xc8.dmt");// 梅花8
		cardFaces[27] = loadAssetBitmap("xd8.dmt");// 方块8
		cardFaces[28] = loadAssetBitmap("xs9.dmt");// 黑桃9
		loadStep++;
		MainUI.uiinstance.RefreshViewPos();
		cardFaces[29] = loadAssetBitmap("xh9.dmt");// 红桃9
		cardFaces[30] = loadAssetBitmap("xc9.dmt");// 梅花9
		cardFaces[31] = loadAssetBitmap("xd9.dmt");// 方块9
		cardFaces[32] = loadAssetBitmap("xs10.dmt");// 黑桃10
		cardFaces[33] = loadAssetBitmap("xh10.dmt");// 红桃10
		cardFaces[34] = loadAssetBitmap("xc10.dmt");// 梅花10
		loadStep++;
		MainUI.uiinstance.RefreshViewPos();
		cardFaces[35] = loadAssetBitmap("xd10.dmt");// 方块10
		cardFaces[36] = loadAssetBitmap("xs11.dmt");// 黑桃J
		cardFaces[37] = loadAssetBitmap("xh11.dmt");// 红桃J
		cardFaces[38] = loadAssetBitmap("xc11.dmt");// 梅花J
		cardFaces[39] = loadAssetBitmap("xd11.dmt");// 方块J
		cardFaces[40] = loadAssetBitmap("xs12.dmt");// 黑桃Q
		cardFaces[41] = loadAssetBitmap("xh12.dmt");// 红桃Q
		loadStep++;
		MainUI.uiinstance.RefreshViewPos();
		cardFaces[42] = loadAssetBitmap("xc12.dmt");// 梅花Q
		cardFaces[43] = loadAssetBitmap("xd12.dmt");// 方块Q
		cardFaces[44] = loadAssetBitmap("xs13.dmt");// 黑桃K
		cardFaces[45] = loadAssetBitmap("xh13.dmt");// 红桃K
		cardFaces[46] = loadAssetBitmap("xc13.dmt");// 梅花K
		cardFaces[47] = loadAssetBitmap("xd13.dmt");// 方块K
		cardFaces[48] = loadAssetBitmap("xs1.dmt");// 黑桃A
		cardFaces[49] = loadAssetBitmap("xh1.dmt");// 红桃A
		cardFaces[50] = loadAssetBitmap("xc1.dmt");//梅花A
		cardFaces[51] = loadAssetBitmap("xd1.dmt");//方块A
		loadStep++;
		MainUI.uiinstance.RefreshViewPos();
		cardFaces[52] = loadAssetBitmap("j1.dmt");//小鬼
		cardFaces[53] = loadAssetBitmap("j2.dmt");//大鬼
		// 缩放所有卡牌到合适尺寸
		for (int i = 0; i < 54; i++) {
			cardFaces[i] = Bitmap.createScaledBitmap(
				cardFaces[i], cardWidth,  cardHeight, true);
		}
		cardBackBitmap = loadAssetBitmap("cardback.dmt");
		loadButtonBitmaps();
	}
	/**
	 * Same sequence with a third naming, adding eight loadStep steps; unlike the other sets it
	 * also rescales the background itself at the end.
	 */
	public void loadCardFacesSetC()
	{
		loadStep=0;
		cardFaces[0] = loadAssetBitmap("s2s.dmt");// 黑桃2
		cardFaces[1] = loadAssetBitmap("h2s.dmt");// 红桃2
		cardFaces[2] = loadAssetBitmap("c2s.dmt");// 梅花2
		cardFaces[3] = loadAssetBitmap("d2s.dmt");// 方块2
		cardFaces[4] = loadAssetBitmap("s3s.dmt");// 黑桃3
		cardFaces[5] = loadAssetBitmap("h3s.dmt");// 红桃3
		cardFaces[6] = loadAssetBitmap("c3s.dmt");// 梅花3
		loadStep++;
		MainUI.uiinstance.RefreshViewPos();
		cardFaces[7] = loadAssetBitmap("d3s.dmt");// 方块3
		cardFaces[8] = loadAssetBitmap("s4s.dmt");// 黑桃4
		cardFaces[9] = loadAssetBitmap("h4s.dmt");// 红桃4
		cardFaces[10] = loadAssetBitmap("c4s.dmt");// 梅花4
		cardFaces[11] = loadAssetBitmap("d4s.dmt");// 方块4
		cardFaces[12] = loadAssetBitmap("s5s.dmt");// 黑桃5
		loadStep++;
		MainUI.uiinstance.RefreshViewPos();
		cardFaces[13] =loadAssetBitmap("h5s.dmt");// 红桃5
		cardFaces[14] = loadAssetBitmap("c5s.dmt");// 梅花5
		cardFaces[15] = loadAssetBitmap("d5s.dmt");// 方块5
		cardFaces[16] = loadAssetBitmap("s6s.dmt");// 黑桃6
		cardFaces[17] = loadAssetBitmap("h6s.dmt");// 红桃6
		cardFaces[18] = loadAssetBitmap("c6s.dmt");// 梅花6
		cardFaces[19] = loadAssetBitmap("d6s.dmt");// 方块6
		loadStep++;
		MainUI.uiinstance.RefreshViewPos();
		cardFaces[20] = loadAssetBitmap("s7s.dmt");// 黑桃7
		cardFaces[21] = loadAssetBitmap("h7s.dmt");// 红桃7
		cardFaces[22] = loadAssetBitmap("c7s.dmt");// 梅花7
		cardFaces[23] = loadAssetBitmap("d7s.dmt");// 方块7
		cardFaces[24] = loadAssetBitmap("s8s.dmt");// 黑桃8
		cardFaces[25] = loadAssetBitmap("h8s.dmt");// 红桃8
		cardFaces[26] = loadAssetBitmap("c8s.dmt");// 梅花8
		loadStep++;
		MainUI.uiinstance.RefreshViewPos();
		cardFaces[27] = loadAssetBitmap("d8s.dmt");// 方块8
		cardFaces[28] = loadAssetBitmap("s9s.dmt");// 黑桃9
		cardFaces[29] = loadAssetBitmap("h9s.dmt");// 红桃9
		cardFaces[30] = loadAssetBitmap("c9s.dmt");// 梅花9
		cardFaces[31] = loadAssetBitmap("d9s.dmt");// 方块9
		cardFaces[32] = loadAssetBitmap("s10s.dmt");// 黑桃10
		loadStep++;
		MainUI.uiinstance.RefreshViewPos();
		cardFaces[33] = loadAssetBitmap("h10s.dmt");// 红桃10
		cardFaces[34] = loadAssetBitmap("c10s.dmt");// 梅花10
		cardFaces[35] = loadAssetBitmap("d10s.dmt");// 方块10
		cardFaces[36] = loadAssetBitmap("s11s.dmt");// 黑桃J
		cardFaces[37] = loadAssetBitmap("h11s.dmt");// 红桃J
		cardFaces[38] = loadAssetBitmap("c11s.dmt");// 梅花J
		cardFaces[39] = loadAssetBitmap("d11s.dmt");// 方块J
		loadStep++;
		MainUI.uiinstance.RefreshViewPos();
		cardFaces[40] = loadAssetBitmap("s12s.dmt");// 黑桃Q
		cardFaces[41] = loadAssetBitmap("h12s.dmt");// 红桃Q
		cardFaces[42] = loadAssetBitmap("c12s.dmt");// 梅花Q
		cardFaces[43] = loadAssetBitmap("d12s.dmt");// 方块Q
		cardFaces[44] = loadAssetBitmap("s13s.dmt");// 黑桃K
		cardFaces[45] = loadAssetBitmap("h13s.dmt");// 红桃K
		loadStep++;
		MainUI.uiinstance.RefreshViewPos();
		cardFaces[46] = loadAssetBitmap("c13s.dmt");// 梅花K
		cardFaces[47] = loadAssetBitmap("d13s.dmt");// 方块K
		cardFaces[48] = loadAssetBitmap("s1s.dmt");// 黑桃A
		cardFaces[49] = loadAssetBitmap("h1s.dmt");// 红桃A
		cardFaces[50] = loadAssetBitmap("c1s.dmt");//梅花A
		cardFaces[51] = loadAssetBitmap("d1s.dmt");//方块A
		loadStep++;
		MainUI.uiinstance.RefreshViewPos();
		cardFaces[52] = loadAssetBitmap("j1.dmt");//小鬼
		cardFaces[53] = loadAssetBitmap("j2.dmt");//大鬼
		// 缩放所有卡牌到合适尺寸
		for (int i = 0; i < 54; i++) {
		cardFaces[i] = Bitmap.createScaledBitmap(
			cardFaces[i], cardWidth,  cardHeight, true);
		}
		cardBackBitmap = loadAssetBitmap("cardback.dmt");
		loadButtonBitmaps();
		backgroundBitmap = Bitmap.createScaledBitmap(
			backgroundBitmap, screenWidth, 
			screenHeight, 
			true);
	}
	/**
	 * A multiplier of exactly 1 is read as the calling stage, which shows the call and no-call
	 * buttons; any other multiplier shows the grab buttons instead.
	 */
	boolean isCallStage() {
		return 1 == MainUI.uiinstance.GetBeiShu();
	}
	/**
	 * Linear scan of the chosen indices, which are few enough that a list is used rather than a
	 * set.
	 */
	boolean isSelected(int index) {
		for (int i = 0; i < selectedIndices.size(); i++) {
			if (selectedIndices.get(i).intValue() == index) {
				return true;
			}
		}
		return false;
	}
	/**
	 * Out-of-range player indices are ignored; otherwise 1 records a call and 0 a decline.
	 */
	void setQiangChoice(int index, boolean qiang) {
		if (index < 0 || index >= 3) {
			return;
		}
		if (qiang) {
			qiangChoices[index] = 1;
		} else {
			qiangChoices[index] = 0;
		}
	}
	/**
	 * The background is drawn first and always. The start-screen extras appear only for bgIndex
	 * -1. The table itself is drawn only after the begin click, and only once loadStep reaches
	 * loadStepTarget, so no half-scaled bitmaps are used. The hand is refreshed, the multiplier
	 * and hands are drawn, and then the parts specific to the current state.
	 */
	public void onDraw(Canvas canvas) {
	// 绘制背景（确保最底层）
		canvas.drawBitmap(backgroundBitmap, 0, 0, null);
		if(MainUI.uiinstance.Lemon.bgIndex==-1){
		canvas.drawBitmap(shilingBitmap, (float)(rightX*0.7), (float)(bottomY*0.05), null);
		canvas.drawBitmap(jinduBitmap, (float)(rightX*0.85), (float)(bottomY*0.05), null);
		drawBitmapIfNotNull(canvas, dwordBitmap, (screenWidth - this.originX - scaledWidth) / 2, (screenHeight - topMargin - scaledHeight) / 2, null);
		}
		if(MainUI.uiinstance.Lemon.bgIndex!=-1 && MainUI.isbeginclick==true){
			if(loadStep<loadStepTarget){
				return;
			}loadHandCards();
			// 绘制所有游戏元素
			drawMultiplier(canvas);
			drawHands(canvas);
			int state = MainUI.uiinstance.GetState();
			// 状态特定的绘制
			switch (state) {
			case 12:
				// 绘制叫地主/抢地主状态
				for (int i = 0; i < 3; i++) {
					// A sign is drawn only for players that MainUI reports as having acted in the
					// bid. Player 0's sign is hidden while the buttons wait for that player.
					if (MainUI.uiinstance.GetQiangCheck(i)) {
						if (qiangChoices[i] != -1) {
							if (MainUI.uiinstance.IsWaiting() && i == 0) {
							} else {
								if (qiangChoices[i] == 1) {
									//叫地主标志
									canvas.drawBitmap(jiaoSign, chuPositions[i].x
											- buttonSize.x / 2, chuPositions[i].y,
											paint);
								} else {
									// 不叫地主标志
									canvas.drawBitmap(bujiaoSign,
											chuPositions[i].x - buttonSize.x / 2,
											chuPositions[i].y, paint);
								}
							}
						} else {
							if (MainUI.uiinstance.IsWaiting() && i == 0) {
							} else {
								if (MainUI.uiinstance.GetIsQiang(i)) {
									//抢地主标志
									canvas.drawBitmap(qiangSign, chuPositions[i].x
											- buttonSize.x / 2, chuPositions[i].y,
											paint);
								} else {
									//不抢地主标志
									canvas.drawBitmap(buqiangSign, chuPositions[i].x
											- buttonSize.x / 2, chuPositions[i].y,
											paint);
								}
							}
						}
					}
					if (MainUI.uiinstance.IsWaiting() && i == 0) {
					// With handHabit true the decline image sits on the secondary spot and the
					// accept image on the primary spot; the block below swaps them. Hover codes 8
					// and 9 follow the spot, not the action, matching how handleTouchUp swaps the
					// actions.
					if (MainUI.uiinstance.Lemon.handHabit) {
						if (this.isCallStage()) {
							if (hoveredButton == 9) {
							canvas.drawBitmap(bujiaoPressed,
									secondaryButtonPos.x,
									secondaryButtonPos.y, null);
							} else {
							canvas.drawBitmap(bujiaoButton,
									secondaryButtonPos.x,
									secondaryButtonPos.y, null);
							}
							if (hoveredButton == 8) {
							canvas.drawBitmap(jiaoDizhuPressed,
									primaryButtonPos.x, primaryButtonPos.y,
									null);
							} else {
							canvas.drawBitmap(jiaoDizhuButton,
									primaryButtonPos.x, primaryButtonPos.y,
									null);
							}
						} else {
							if (hoveredButton == 9) {
								canvas.drawBitmap(buqiangButtonPressed,
										secondaryButtonPos.x,
										secondaryButtonPos.y, null);
							} else {
								canvas.drawBitmap(buqiangButton,
										secondaryButtonPos.x,
										secondaryButtonPos.y, null);
							}
							if (hoveredButton == 8) {
								canvas.drawBitmap(qiangButtonPressed,
										primaryButtonPos.x, primaryButtonPos.y,
										null);
							} else {
								canvas.drawBitmap(qiangButton, primaryButtonPos.x,
										primaryButtonPos.y, null);
							}
						}}
						if (!MainUI.uiinstance.Lemon.handHabit) {
						if (this.isCallStage()) {
							if (hoveredButton == 9) {
							canvas.drawBitmap(jiaoDizhuPressed,
									secondaryButtonPos.x,
									secondaryButtonPos.y, null);
							} else {
							canvas.drawBitmap(jiaoDizhuButton,
									secondaryButtonPos.x,
									secondaryButtonPos.y, null);
							}
							if (hoveredButton == 8) {
							canvas.drawBitmap(bujiaoPressed,
									primaryButtonPos.x, primaryButtonPos.y,
									null);
							} else {
							canvas.drawBitmap(bujiaoButton,
									primaryButtonPos.x, primaryButtonPos.y,
									null);
							}
						} else {
							if (hoveredButton == 9) {
								canvas.drawBitmap(qiangButtonPressed,
										secondaryButtonPos.x,
										secondaryButtonPos.y, null);
							} else {
								canvas.drawBitmap(qiangButton,
										secondaryButtonPos.x,
										secondaryButtonPos.y, null);
							}
							if (hoveredButton == 8) {
								canvas.drawBitmap(buqiangButtonPressed,
										primaryButtonPos.x, primaryButtonPos.y,
										null);
							} else {
								canvas.drawBitmap(buqiangButton, primaryButtonPos.x,
										primaryButtonPos.y, null);
							}
						}}
					}
				}
				break;
			// Shows the three bottom cards at full size, centred. In the 1920x1080 example the
			// spacing is 90, startX is (1848 - 180 - 180) / 2 = 744 and startY is (1050 - 565) / 2
			// + 113 = 355.
			case 13: {
				// 显示底牌
				MainUI.uiinstance.GetDiCards(diCards);
				int spacing = this.cardWidth / overlapFactor;
				int startX = ((rightX - leftX) - this.cardWidth - spacing * 2) / 2;
				int startY = ((bottomY - topMargin) - cardHeight * 5 / 2) / 2;
				startY += cardHeight / 2;
				drawCardRow(canvas, diCards, 0, 3, startX, startY, spacing);
				break;
			}
			// The bottom cards shrink to the top edge. Each player other than the one now due to
			// play shows their last play centred on their spot, or a pass sign when GetChuCheck is
			// set. The width uses the card-back width plus one step per extra card: 5 cards with
			// step 90 give 135 + 360 = 495, so the row starts 247 px left of the spot.
			case 17: {
				// 出牌阶段：顶部显示缩小的底牌
				MainUI.uiinstance.GetDiCards(diCards);
				int spacing = this.cardWidth / overlapFactor;
				int startX = ((rightX - leftX) - this.cardWidth - spacing * 2) / 2;
				drawDiCards(canvas, diCards, 0, 3, startX, 0, spacing);
				int chuSpacing = this.cardWidth / 2;
				for (int i = 0; i < 3; i++) {
					int count = MainUI.uiinstance.GetChuPokerCount(i);
					int width = this.cardBackWidth + (count - 1) * chuSpacing;
					if (i != MainUI.uiinstance.GetWantChutIndex()) {
						if (count > 0) {
							drawChuCards(canvas, i, chuPositions[i].x - width / 2,
									chuPositions[i].y, chuSpacing);
						} else if (MainUI.uiinstance.GetChuCheck(i)) {
							canvas.drawBitmap(buchuSignBitmap, chuPositions[i].x - buttonSize.x / 2,
									chuPositions[i].y, paint);
						}
					}
				// 绘制出牌/不出按钮
				if (MainUI.uiinstance.IsWaiting() && i == 0) {
					if (MainUI.uiinstance.Lemon.handHabit) {
						if (hoveredButton == 7) {
						canvas.drawBitmap(buchuButtonPressed, secondaryButtonPos.x, secondaryButtonPos.y, null);
						} else {
						canvas.drawBitmap(buchuButton,secondaryButtonPos.x, secondaryButtonPos.y, null);
						}
						if (hoveredButton == 6) {
						canvas.drawBitmap(chuButtonPressed, primaryButtonPos. x, primaryButtonPos.y, null);
						} else {
						canvas.drawBitmap(chuButton, primaryButtonPos. x, primaryButtonPos.y, null);
						}
					}
					if (!MainUI.uiinstance.Lemon.handHabit) {
						if (hoveredButton == 7) {
							canvas.drawBitmap(chuButtonPressed, secondaryButtonPos.x, secondaryButtonPos.y, null);
						} else {
							canvas.drawBitmap(chuButton, secondaryButtonPos.x, secondaryButtonPos.y, null);
						}
						if (hoveredButton == 6) {
							canvas.drawBitmap(buchuButtonPressed, primaryButtonPos.x, primaryButtonPos.y, null);
						} else {
							canvas.drawBitmap(buchuButton, primaryButtonPos.x, primaryButtonPos.y, null);
						}
					}
				}
			} 
			break;
			}
			// Unlike state 17, every player's last play or pass sign is shown, including the
			// player due to play.
			case 20: {
				// 显示各家出的牌
				int chuSpacing = this.cardWidth / 2;
				for (int i = 0; i < 3; i++) {
					int count = MainUI.uiinstance.GetChuPokerCount(i);
					int width = this.cardBackWidth + (count - 1) * chuSpacing;
					if (count > 0) {
						drawChuCards(canvas, i, chuPositions[i].x - width / 2,
								chuPositions[i].y, chuSpacing);
					} else if (MainUI.uiinstance.GetChuCheck(i)) {
						canvas.drawBitmap(buchuSignBitmap, chuPositions[i].x - buttonSize.x / 2,
								chuPositions[i].y, paint);
					}
				}
				break;
			}
		}
		}
	}
	/**
	 * 绘制单张扑克牌
	 */
	public void drawCardFace(Canvas canvas, int faceIndex, int x, int y) {
		canvas.drawBitmap(cardFaces[faceIndex], x, y, null);
	}
	/**
	 * Makes a new 70%-size copy on each call; cardFaces keeps the full-size face.
	 */
	public void drawScaledCardFace(Canvas canvas, int faceIndex, int x, int y) {
		Bitmap cardBitmap = cardFaces[faceIndex];
		cardBitmap = Bitmap.createScaledBitmap(
			cardBitmap,(int) (this.cardWidth*0.7),(int)(cardHeight*0.7),
			true);
		canvas.drawBitmap(cardBitmap, x, y, null);
	}
	/*绘制手牌行（带选择效果）
	 */
	int drawHandRow(Canvas canvas, byte[] cards, int startIndex, int count,
			int x, int y, int spacing) {
		for (int i = 0; i < count; i++) {
			int imgIndex = MainUI.uiinstance.GetImgIndex(cards[startIndex + i]);
			if (imgIndex > -1) {
				// 选择效果处理
				if (isSelected(startIndex + i)) {
					drawCardFace(canvas, imgIndex, x, y - selectLift);
					canvas.drawBitmap(selectBitmap, x, y - selectLift, null);
				} else {
					drawCardFace(canvas, imgIndex, x, y);
				}
			}
			x += spacing;
			// 正在被触摸划过的牌叠加选中效果
			Iterator<Integer> iter = MainUI.uiinstance.m_panelView.selectedIndices.iterator();
			while (iter.hasNext()) {
				int selectedIndex = iter.next().intValue();
				if (startIndex + i == selectedIndex) {
					strokePaint.setStrokeWidth(50.0F);
					float left, top;
					if (count - 1 == selectedIndex - startIndex) {
						top = isSelected(startIndex + i) ? y - selectLift : y;
						left = x - spacing;
						strokePaint.setStyle(Paint.Style.FILL);
						strokePaint.setARGB(200, 128, 138, 135);
						canvas.drawBitmap(selectBitmap, left, top, null);
					} else {
						top = isSelected(startIndex + i) ? y - selectLift : y;
						left = x - spacing;
						strokePaint.setStyle(Paint.Style.FILL);
						strokePaint.setARGB(200, 128, 138, 135);
						canvas.drawBitmap(selectBitmap, left, top, null);
					}
				}
			}
		}
		return x;
	}
	/**
	 * 绘制扑克牌行
	 */
	int drawCardRow(Canvas canvas, byte[] cards, int startIndex, int count, int x, int y, int spacing) {
		for (int i = 0; i < count; i++) {
			int imgIndex = MainUI.uiinstance.GetImgIndex(cards[i + startIndex]);
			if (imgIndex > -1) {
				drawCardFace(canvas, imgIndex, x, y);
			}
			x += spacing;
		}
		return x;
	}
	/**
	 *绘制牌背
	 */
	public void drawCardBack(Canvas canvas, int x, int y) {
		canvas.drawBitmap(cardBackBitmap, x, y, null);
	}
	/**
	 *绘制手牌区域
	 */
	void drawHands(Canvas canvas) {
		int opponentBackSpacing = ((this.topHandY - this.topMargin) * 2 / 3 - this.sideCardOffsetY)
				/ 24;
		int opponentBackStartY = (((this.topHandY - this.topMargin) * 2 / 3 - this.sideCardOffsetY) - opponentBackSpacing * 24) / 2;
		//绘制左右牌背
		drawOpponentHand(canvas, 2, this.leftX, this.topMargin + this.sideCardOffsetY, opponentBackSpacing);
		drawOpponentHand(canvas, 1, this.rightX - this.cardBackWidth,
				this.topMargin + this.sideCardOffsetY, opponentBackSpacing);
		//绘制积分
		textPaint.setColor(Color.WHITE);
		textPaint.setTextSize(cardHeight / 4);// 让 textSize 随屏幕大小变化
		if(MainUI.uiinstance.Lemon.bgIndex != -1) {
			canvas.drawText("积分:"+MainUI.uiinstance.scoreKeeper.score,
				leftX, bottomY - cardHeight - 2, textPaint);
		}
		//绘制手牌
		int handSpacing = cardWidth * 2 / 3;
		topHandY =
			(int) (bottomY - cardHeight * 1.6);// 第一行手牌Y坐标
		int startIndex = handStartIndex;
		int topTotalWidth;
		// The upper row exists only when handStartIndex is above 0; otherwise the lower row starts
		// at index 0.
		if (startIndex > 0) {
		if (1 == startIndex) {
			// 只有一张牌时使用固定间距
			topCardSpacing = cardWidth;
		} else {
			// 计算动态间距
			topCardSpacing =
				(rightX - leftX - cardWidth)
					/ (startIndex - 1);
		}
		// 如果间距太大，则限制最大间距
		if (topCardSpacing > handSpacing) {
			topCardSpacing = handSpacing;
		}
		// 计算起始X坐标
		topTotalWidth = cardWidth
			+ (startIndex - 1) * topCardSpacing;
		topHandStartX = leftX
			+ ((rightX - leftX - topTotalWidth) / 2);
		drawHandRow(canvas, handCards, 0, startIndex,
			topHandStartX, topHandY, topCardSpacing);
		} else {
			startIndex = 0;
		}
		// The lower row's top edge sits one card height above bottomY, so its cards touch the
		// bottom margin.
		bottomHandY = bottomY - cardHeight;
		if (1 == handCount) {
			// 只有一张牌时使用固定间距
			bottomCardSpacing = cardWidth;
		} else {
			// 计算动态间距
			bottomCardSpacing =
				(rightX - leftX - cardWidth)
					/ (handCount - 1);
		}
		// 如果间距太大，则限制最大间距
		if (bottomCardSpacing > handSpacing) {
			bottomCardSpacing = handSpacing;
		}
		// 计算起始X坐标，确保居中
		int totalWidth = cardWidth
			+ (handCount - 1) * bottomCardSpacing;
		bottomHandStartX = leftX
			+ ((rightX - leftX - totalWidth) / 2);
		drawHandRow(canvas, handCards, startIndex, handCount, bottomHandStartX, bottomHandY, bottomCardSpacing);
		//绘制地主标志
		int dizhuIndex = MainUI.uiinstance.GetDiZhuIndex();
		if (-1 != dizhuIndex) {
			// Player 0's badge sits left of the secondary button, just above the hand. selfMaleVoice
			// picks male or female.
			if (dizhuIndex == 0) {
				if(MainUI.uiinstance.Lemon.selfMaleVoice){
				canvas.drawBitmap(
					dizhuBitmap,
					secondaryButtonPos.x - dizhuBitmap.getWidth(),
					bottomHandY - dizhuBitmap.getHeight(), null);
			}else{
				canvas.drawBitmap(
					nvdiBitmap,
					secondaryButtonPos.x - nvdiBitmap.getWidth(),
					bottomHandY - nvdiBitmap.getHeight(), null);
			}
			} else {
				if(MainUI.uiinstance.Lemon.selfMaleVoice){
				canvas.drawBitmap(nongBitmap,
					secondaryButtonPos.x - nongBitmap.getWidth(),
					bottomHandY - nongBitmap.getHeight(), null);
			}else{
				canvas.drawBitmap(nvnongBitmap,
					secondaryButtonPos.x - nvnongBitmap.getWidth(),
					bottomHandY - nvnongBitmap.getHeight(), null);	
			}
			}
		
		}
		// 绘制自己的手牌
		drawHandRow(canvas, handCards, startIndex, handCount, bottomHandStartX, bottomHandY, bottomCardSpacing);
	}
	/**
	 * Turns the multiplier into digit images cut from the ten-cell strip and scales each to h =
	 * 2/3 of the button height and w = h × 20 / 26. With 160 px buttons that is 106x81. The digits
	 * and a square multiplier sign of side h are centred over m_W, just above the hand row. A
	 * multiplier of 12 gives two digits starting at (m_W - 162 - 106) / 2.
	 */
	public void drawMultiplier(Canvas canvas) {
		String value = String.valueOf(MainUI.uiinstance.GetBeiShu());
		List<Bitmap> bitmaps = DigitRenderer.toDigitBitmaps(value, DigitRenderer.splitBitmap(multiplierDigits, 10, 1));
		// 计算缩放尺寸
		int h = buttonSize.y * 2 / 3;// 数字高度为按钮高度的2/3
		int w = h * 20 / 26;
		// 缩放所有数字图片
		for (int j = 0; j < bitmaps.size(); j++) {
			bitmaps.set(j, Bitmap.createScaledBitmap(bitmaps.get(j), w, h,
					true));
		}
		// 缩放 multiplier 符号
		multiplierSign = Bitmap.createScaledBitmap(multiplierSign, h, h, true);
		// 计算总宽度
		int startX = (MainUI.uiinstance.m_W - bitmaps.size()
				* bitmaps.get(0).getWidth() - h) / 2;
		// 数字的Y坐标
		int y = bottomY - cardHeight - bitmaps.get(0).getHeight();
		// 先绘制所有数字
		int totalWidth = 0;
		int maxHeight = 0;
		for (int idx = 0; idx < bitmaps.size(); idx++) {
			// After the loop this holds the width of all digits together, so the sign is placed
			// right after the last digit.
			totalWidth = bitmaps.get(idx).getWidth() * (idx + 1);
			maxHeight = bitmaps.get(idx).getHeight();
			canvas.drawBitmap(bitmaps.get(idx),
					startX + idx * bitmaps.get(idx).getWidth(), y, paint);
		}
		// 最后绘制倍数符号
		if (bitmaps.size() > 0) {
			canvas.drawBitmap(multiplierSign, startX + totalWidth, bottomY
					- cardHeight - maxHeight, paint);
		}
	}
	void drawChuCards(Canvas canvas, int playerIndex, int x, int y, int spacing) {
		// MainUI fills the shared chuCards buffer and returns how many cards it wrote, which
		// bounds the row.
		int cardCount = MainUI.uiinstance.GetChuCards(playerIndex, chuCards);
		drawCardRow(canvas, chuCards, 0, cardCount, x, y, spacing);
	}
	/**
	 * 绘制底牌
	 */
	int drawDiCards(Canvas canvas, byte[] cards, int startIndex, int count, int x, int y, int spacing) {
		for (int i = 0; i < count; i++) {
			int imgIndex = MainUI.uiinstance.GetImgIndex(cards[i + startIndex]);
			if (imgIndex > -1) {
				drawScaledCardFace(canvas, imgIndex, x, y);
			}
			x += spacing;
		}
		canvas.drawText("底牌", (int) (x + cardWidth * 0.5), y + cardHeight / 2, textPaint);
		return x;
	}
}
