/*
 * Draws the four-seat card table and turns touches on it into game actions, holding the layout
 * geometry, the loaded bitmaps and the local player's card selection for the panel view.
 * layoutTable must run first, because every loader scales its card, button and face bitmaps to the
 * sizes it computes; loadBackground and one of the three card-set loaders then fill the bitmaps,
 * and onDraw shows only the background until loadProgress reaches 10. Each frame onDraw rereads
 * the local hand from MainUI, draws the hand rows and the other seats' counts, then draws the
 * layer for the current state (12, 13, 16, 18 or 20). onPutDown marks the pressed button in
 * selectedButton so the next draw shows its pressed image, and onPutUp clears it and performs the
 * action, both testing against the positions layoutTable and drawBidButtons wrote. speakCardType
 * maps a played combination code to voice clips and queued animations.
 */
package com.lemon.play.fourdoudizhu;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.lemon.play.fourdoudizhu.game.DebugLog;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TableDrawer {
    private static final String downloadTestDir = Environment.getExternalStorageDirectory() + "/download_test/";
    /**
     * Number of cards in the lower row of the local hand; computeSplit sets it to the total minus
     * splitIndex, and drawSeats uses it as that row's count.
     */
    int remainingCardCount;
    /**
     * Pixels a selected card is raised above its row, one fifth of cardHeight (30 for a 151-px
     * card).
     */
    int selectLift;
    /**
     * Set from the right and bottom coordinates passed to layoutTable; onPutDown divides touch
     * coordinates by them and loadBackground stretches the background to them.
     */
    public int tableWidth;
    public int tableHeight;
    /**
     * Card back image; loadPlayButtons rescales it to cardStep by cardGap, and the count drawers
     * show it beside the partner's and side seats' card counts.
     */
    Bitmap cardBackBitmap;
    /**
     * The card back at 70 percent of its scaled size, drawn as the eight centre cards and as the
     * flying card for seats 1 to 3.
     */
    Bitmap scaledPlayBitmap;
    Bitmap playButtonBitmap;
    Bitmap playButtonPressedBitmap;
    /**
     * X of the local seat's face; layoutTable sets it to left plus 1.2 button widths.
     */
    public int panelLeft;
    Bitmap backgroundBitmap;
    int peopleSelectState;
    Bitmap passSignBitmap;
    Bitmap passButtonBitmap;
    Bitmap passButtonPressedBitmap;
    Bitmap finishedBitmap;
    /**
     * Picks the male (true) or female (false) clip set in the two voice runnables; speakCardType
     * stores its maleVoice argument here.
     */
    public boolean voiceFlag;
    Bitmap lastBottomBitmap;
    /**
     * Clip number read by the voice runnables; speakCardType's three-of-a-kind case stores the
     * rank order here and voiceSwitchRunnable may rewrite it.
     */
    public int soundId;
    Bitmap scoreBitmap;
    /**
     * Raw rank number of the last three-of-a-kind play, kept beside soundId.
     */
    public int lastMaxNum;
    Bitmap bidZeroBitmap;
    Bitmap score1Bitmap;
    Bitmap score2Bitmap;
    Bitmap score3Bitmap;
    Bitmap selectBorderBitmap;
    Bitmap landlordBitmap;
    /**
     * Left offset that centres the upper hand row, recomputed in drawSeats every frame.
     */
    int handStartOffset;
    Bitmap farmerBitmap;
    /**
     * Top of the upper hand row, 1.6 card heights above the bottom edge; most button rows are
     * placed relative to it.
     */
    int handTop;
    Bitmap landlordFemaleBitmap;
    /**
     * Gap between cards of the upper hand row, capped at two thirds of a card width in drawSeats.
     */
    int cardSpacing;
    Bitmap farmerFemaleBitmap;
    /**
     * Left offset that centres the lower hand row.
     */
    int handMargin;
    int handBottomY;
    /**
     * Gap between cards of the lower hand row, capped like cardSpacing.
     */
    int seatSpacing;
    Bitmap bidButtonBitmap;
    Bitmap bidButtonPressedBitmap;
    Bitmap fen1Bitmap;
    /**
     * Number of entries copySelected wrote into selectedBytes.
     */
    int selectedSize;
    Bitmap fen1PressedBitmap;
    Bitmap fen2Bitmap;
    public int top;
    Bitmap fen2PressedBitmap;
    public int left;
    Bitmap fen3Bitmap;
    public int right;
    Bitmap fen3PressedBitmap;
    public int bottom;
    /**
     * Card face size; layoutTable makes cardHeight 21 percent of the table height and cardWidth
     * four fifths of that.
     */
    public int cardWidth;
    public int cardHeight;
    /**
     * Three quarters of cardHeight: the card back's height and the vertical spacing unit for seat
     * anchors and score text.
     */
    public int cardGap;
    /**
     * Three quarters of cardWidth: the card back's width and the horizontal spacing unit for most
     * rows.
     */
    public int cardStep;
    /**
     * Index in cardBytes where the lower hand row begins; 0 means the whole hand is one row.
     */
    int splitIndex;
    final int baseValue;
    final byte minOrder;
    final int maxSlot;
    final int maxOffset;
    public int landlordSeat;
    /**
     * Button shown pressed: -1 none, 6 and 7 the play-phase buttons at chuPoint and passPoint, 8
     * to 11 the four bid buttons; onPutDown sets it and both touch handlers reset it.
     */
    int selectedButton;
    Rect srcRect;
    Rect dstRect;
    Rect textBounds;
    /**
     * Drawing order of seats' played rows in state 18, rebuilt every frame.
     */
    List<Integer> seatOrder;
    /**
     * Loading steps done; each card loader resets it to 0 and raises it in stages, and onDraw
     * draws nothing past the background until it reaches 10.
     */
    int loadProgress;
    int loadSteps;
    boolean chuPressed;
    boolean bidPressed;
    boolean fen1Clicked;
    boolean fen2Clicked;
    /**
     * Width-to-height divisors used when scaling: each scaled bitmap is buttonSize.x wide
     * (buttonSize.y for faces) and that width divided by its ratio high.
     */
    float ratioPass;
    float ratioPlay;
    float ratioScore;
    float ratioFace;
    float ratioDone;
    /**
     * Index of the next bottom card to fly in drawPendingFly; from 7 it counts down through eight
     * cards and the animation ends once it drops below 0.
     */
    int pendingFlyCount;
    Handler uiHandler;
    Runnable voiceOnRunnable;
    Runnable voiceSwitchRunnable;
    /**
     * True after a bomb-type play; speakCardType clears it on ordinary combinations and reads it
     * to decide whether a following bomb gets the beat voice.
     */
    public boolean bombPlayed;
    Random random;
    int defaultWidth;
    int defaultHeight;
    /**
     * Top-left just right of the partner's card back, recorded by drawFriendCount.
     */
    public int nameX;
    public int nameY;
    /**
     * Top-left of seat 3's card back, recorded by drawSideCount.
     */
    public int countX;
    public int countY;
    public Paint selectPaint;
    public float touchOffsetXf;
    public float touchOffsetYf;
    public Paint cardPaint;
    public Paint boldPaint;
    public Paint countPaint;
    public Paint darkPaint;
    public Paint labelPaint;
    /**
     * Local hand as card bytes, filled by GetCards(0, ...) in loadCards; each byte maps to a face
     * through GetImgIndex, which returns -1 for an empty entry.
     */
    byte[] cardBytes;
    int[] comboBuffer;
    byte[] extraCardBytes;
    /**
     * Scratch buffer for one seat's played cards, filled by GetChuCards in drawPlayedRow.
     */
    byte[] tempCardBytes;
    /**
     * Bottom cards read by drawBottomCards (slots 0 to 7) and drawPendingFly (slots 0 to
     * pendingFlyCount).
     */
    byte[] bottomCardBytes;
    /**
     * Card faces by image index: each run of four indexes holds one rank, which computeSplit
     * relies on when it compares index / 4; every loader fills all 54 and scales them to cardWidth
     * by cardHeight.
     */
    Bitmap[] cardBitmaps;
    /**
     * Per-seat card anchors, 0 the local seat, 1 right, 2 partner at the top, 3 left, matching the
     * gender flags pickSeatBitmap reads.
     */
    public Point[] cardPoints;
    /**
     * Centre points where each seat's played row and pass or score sign are drawn.
     */
    public Point[] handPoints;
    /**
     * Top-left of one of the two play-phase buttons; whether it plays or passes depends on
     * Lemon.swapButtons, consistently in onDraw and onPutUp.
     */
    public Point passPoint;
    public Point buttonSize;
    public Point signSize;
    /**
     * Top-left of the other play-phase button, 2 px right of passPoint.
     */
    public Point chuPoint;
    public Point thirdPoint;
    public Point fenPoint;
    public Point fen1Point;
    public Point fen2Point;
    public Point bidPoint0;
    public Point bidPoint1;
    public Point bidPoint2;
    public Point bidPoint3;
    /**
     * Six square slots in a row just above the hand, spaced buttonSize.y + 5 apart.
     */
    public Point[] bottomPoints;
    public Point bottomSize;
    /**
     * Positions of the eight centre card backs, written by drawCardPoints and reused by
     * drawPendingFly as start points.
     */
    public Point[] playPoints;
    /**
     * Indexes into cardBytes of the cards the player has raised; toggleSelect and
     * readHintSelection maintain it and drawHand reads it through isSelected.
     */
    ArrayList<Integer> selectedCards;
    /**
     * Card bytes of the selection, copied by copySelected; it holds at most 35.
     */
    byte[] selectedBytes;

    /**
     * Sets fixed ratios, paints, buffers and every Point so layout and drawing code never meets a
     * null Point; all geometry stays zero until layoutTable runs.
     */
    public TableDrawer() {
        baseValue = 20;
        minOrder = 0;
        maxSlot = 104;
        maxOffset = 145;
        landlordSeat = 2;
        selectedButton = -1;
        srcRect = new Rect();
        dstRect = new Rect();
        textBounds = new Rect();
        seatOrder = new ArrayList<>();
        loadProgress = 0;
        loadSteps = 10;
        chuPressed = false;
        bidPressed = false;
        fen1Clicked = false;
        fen2Clicked = false;
        ratioPass = 2.8313954F;
        ratioPlay = 2.3181818F;
        ratioScore = 1.9230769F;
        ratioFace = 1.4029536F;
        ratioDone = 1.529052F;
        pendingFlyCount = 7;
        // A Handler built with no Looper argument binds to the constructing thread's Looper, so
        // the drawer has to be created on a thread that has one.
        uiHandler = new Handler();
        voiceOnRunnable = new Runnable() {
            @Override
            public void run() {
                // The two tests are exclusive, so exactly one order clip plays per run, for
                // whatever soundId holds at that moment.
                if (voiceFlag) {
                    MainUI.uiinstance.Lemon.playMaleOrderVoice(soundId);
                }
                if (!voiceFlag) {
                    MainUI.uiinstance.Lemon.playFemaleOrderVoice(soundId);
                }
            }
        };
        voiceSwitchRunnable = new Runnable() {
            @Override
            public void run() {
                // Remaps soundId 14 to 1 and 15 to 2 before playing the rank voice, and the change
                // stays in the field: after a run with 15, soundId is 2 for any later run.
                if (soundId == 14) {
                    soundId = 1;
                } else if (soundId == 15) {
                    soundId = 2;
                }
                if (voiceFlag) {
                    MainUI.uiinstance.Lemon.playMaleRankVoice(soundId);
                }
                if (!voiceFlag) {
                    MainUI.uiinstance.Lemon.playFemaleRankVoice(soundId);
                }
            }
        };
        bombPlayed = false;
        random = new Random();
        defaultWidth = 60;
        defaultHeight = 40;
        nameX = 0;
        nameY = 0;
        countX = 0;
        countY = 0;
        selectPaint = new Paint();
        touchOffsetXf = 0.0F;
        touchOffsetYf = 0.0F;
        cardPaint = new Paint();
        boldPaint = new Paint();
        countPaint = new Paint();
        darkPaint = new Paint();
        // boldPaint and countPaint start as bold black text; drawSeats and the count drawers set
        // their colours and sizes again every frame.
        boldPaint.setStrokeWidth(10.0f);
        boldPaint.setTypeface(Typeface.DEFAULT_BOLD);
        boldPaint.setColor(Color.BLACK);
        countPaint.setStrokeWidth(10.0f);
        countPaint.setTypeface(Typeface.DEFAULT_BOLD);
        countPaint.setColor(Color.BLACK);
        // labelPaint starts black at 30 px; onDraw turns it white and card-height sized when a
        // seat has finished.
        labelPaint = new Paint();
        labelPaint.setColor(Color.BLACK);
        labelPaint.setAntiAlias(true);
        labelPaint.setStrokeWidth(1.0f);
        labelPaint.setTypeface(Typeface.DEFAULT_BOLD);
        labelPaint.setTextSize(30.0f);
        // Buffer sizes: 64 bytes for the hand, 25 for one played row, 36 for bottom cards and 54
        // images for the full deck.
        cardBytes = new byte[64];
        comboBuffer = new int[5];
        extraCardBytes = new byte[16];
        tempCardBytes = new byte[25];
        bottomCardBytes = new byte[36];
        cardBitmaps = new Bitmap[54];
        // One Point per seat, 0 to 3, in both per-seat arrays.
        cardPoints = new Point[4];
        handPoints = new Point[4];
        for (int seat = 0; seat < 4; seat++) {
            cardPoints[seat] = new Point();
            handPoints[seat] = new Point();
        }
        passPoint = new Point();
        buttonSize = new Point();
        signSize = new Point();
        chuPoint = new Point();
        thirdPoint = new Point();
        fenPoint = new Point();
        fen1Point = new Point();
        fen2Point = new Point();
        bidPoint0 = new Point();
        bidPoint1 = new Point();
        bidPoint2 = new Point();
        bidPoint3 = new Point();
        bottomPoints = new Point[6];
        bottomSize = new Point();
        for (int slot = 0; slot < 6; ++slot) {
            bottomPoints[slot] = new Point();
        }
        playPoints = new Point[8];
        for (int slot = 0; slot < 8; ++slot) {
            playPoints[slot] = new Point();
        }
        // Capacity only; the list starts empty.
        selectedCards = new ArrayList<>(32);
        selectedBytes = new byte[35];
    }

    /**
     * Rereads the local hand from MainUI, which onDraw does every frame, then recomputes the row
     * split; splitIndex is zeroed first so it is never left over from a larger hand.
     */
    private void loadCards() {
        MainUI.uiinstance.GetCards(0, cardBytes);
        splitIndex = 0;
        remainingCardCount = MainUI.uiinstance.GetCardCount(0);
        computeSplit();
    }

    // Splits a large hand into two rows of about equal size without separating cards of the same rank.
    private void computeSplit() {
        // Below 16 cards the whole hand is the lower row: 12 cards give splitIndex 0 and
        // remainingCardCount 12.
        int total = MainUI.uiinstance.GetCardCount(0);
        if (total < 16) {
            splitIndex = 0;
            remainingCardCount = total - 0;
            return;
        }
        int bestNum = 0;
        int candidate = 0;
        // Tries the multiples of 3 from 3 to 24 and keeps the one whose double is closest to the
        // total, ties keeping the smaller. For 20 cards, 3, 6 and 9 each improve (9 leaves a
        // distance of 2) while 12 gives 4, so bestNum is 9 and the lower row holds 11.
        for (int step = 0; step < 8; ++step) {
            candidate += 3;
            if (Math.abs(total - candidate * 2) < Math.abs(total - bestNum * 2)) {
                bestNum = candidate;
            }
        }
        splitIndex = bestNum;
        remainingCardCount = total - bestNum;

        // Moves the boundary right while the cards on each side share a rank group (image index /
        // 4), at most eight times. In the 20-card example, if cards 8 and 9 share a rank the split
        // becomes 10 and cards 9 and 10 are compared next; once a pair differs, later passes
        // retest that same pair and leave it.
        for (int step = 0; step < 8; ++step) {
            int leftImg = MainUI.uiinstance.GetImgIndex(cardBytes[bestNum - 1]);
            int rightImg = MainUI.uiinstance.GetImgIndex(cardBytes[bestNum]);
            if (leftImg / 4 == rightImg / 4) {
                ++bestNum;
                remainingCardCount = total - bestNum;
            }
        }
        splitIndex = bestNum;
    }

    /**
     * Finishes a touch: first settles any cards the panel view gathered by dragging, then acts on
     * the button under the release point for the current state. Every path returns false.
     */
    boolean onPutUp(float touchX, float touchY) {
        System.out.println("PutUp");
        // Any release drops the pressed highlight onPutDown set.
        selectedButton = -1;

        if (MainUI.uiinstance.m_panelView.selectedCards.size() > 0) {
            // When the panel reports every dragged card valid, each is toggled in this drawer's
            // selection, raising or lowering it; otherwise each goes to recordPlayed instead.
            if (MainUI.uiinstance.m_panelView.allSelectedValid()) {
                for (Integer cardIdx : MainUI.uiinstance.m_panelView.selectedCards) {
                    toggleSelect(cardIdx);
                }
            } else {
                for (Integer cardIdx : MainUI.uiinstance.m_panelView.selectedCards) {
                    MainUI.uiinstance.m_panelView.recordPlayed(cardIdx);
                }
            }

            // The drag list is emptied and a redraw requested whichever branch ran.
            MainUI.uiinstance.m_panelView.selectedCards.clear();
            MainUI.uiinstance.m_panelView.invalidate();
        }

        int state = MainUI.uiinstance.GetState();
        int button;
        // In state 13 the bid buttons shown are tested in order, 0 to 3. The first hit stores its
        // number in currentPlayer, passes it to playerBid, calls callLandlord(100) and clears
        // bidPending.
        switch (state) {
            case 13:
                button = 0;

                // Hit tests use strict bounds, so a touch exactly on an edge misses; the positions
                // are those drawBidButtons last wrote, so they match what was drawn.
                Point bidPt = this.bidPoint0;
                if (touchX > bidPt.x && touchX < bidPt.x + buttonSize.x && touchY > bidPt.y && touchY < bidPt.y + buttonSize.y) {
                    DebugLog.log("debug", "玩家选择不叫===");
                    MainUI.uiinstance.m_panelView.currentPlayer = button;
                    MainUI.uiinstance.jIaoFenManage.playerBid(MainUI.uiinstance.m_panelView.currentPlayer, 0);
                    MainUI.uiinstance.m_panelView.callLandlord(100);
                    MainUI.uiinstance.m_panelView.bidPending = false;
                    return false;
                }

                button = button + 1;
                Point bid1Pt = this.bidPoint1;
                // Buttons 1 to 3 count only while QiangFenMax is below their number, the same rule
                // drawBidButtons uses to show them.
                if (MainUI.uiinstance.QiangFenMax() < 1 && touchX > bid1Pt.x && touchX < bid1Pt.x + buttonSize.x && touchY > bid1Pt.y && touchY < bid1Pt.y + buttonSize.y) {
                    DebugLog.log("debug", "玩家选择叫1分===" + MainUI.uiinstance.m_panelView.bidPending);
                    MainUI.uiinstance.m_panelView.currentPlayer = button;
                    MainUI.uiinstance.jIaoFenManage.playerBid(MainUI.uiinstance.m_panelView.currentPlayer, 0);
                    MainUI.uiinstance.m_panelView.callLandlord(100);
                    MainUI.uiinstance.m_panelView.bidPending = false;
                    return false;
                }

                button = button + 1;
                Point bid2Pt = this.bidPoint2;
                if (MainUI.uiinstance.QiangFenMax() < 2 && touchX > bid2Pt.x && touchX < bid2Pt.x + buttonSize.x && touchY > bid2Pt.y && touchY < bid2Pt.y + buttonSize.y) {
                    DebugLog.log("debug", "玩家选择叫2分===" + MainUI.uiinstance.m_panelView.bidPending);
                    MainUI.uiinstance.m_panelView.currentPlayer = button;
                    MainUI.uiinstance.jIaoFenManage.playerBid(MainUI.uiinstance.m_panelView.currentPlayer, 0);
                    MainUI.uiinstance.m_panelView.callLandlord(100);
                    MainUI.uiinstance.m_panelView.bidPending = false;
                    return false;
                }

                button = button + 1;
                Point bid3Pt = this.bidPoint3;
                if (MainUI.uiinstance.QiangFenMax() < 3 && touchX > bid3Pt.x && touchX < bid3Pt.x + buttonSize.x && touchY > bid3Pt.y && touchY < bid3Pt.y + buttonSize.y) {
                    DebugLog.log("debug", "玩家选择叫3分===" + MainUI.uiinstance.m_panelView.bidPending);
                    MainUI.uiinstance.m_panelView.currentPlayer = button;
                    MainUI.uiinstance.jIaoFenManage.playerBid(MainUI.uiinstance.m_panelView.currentPlayer, 0);
                    MainUI.uiinstance.m_panelView.callLandlord(100);
                    MainUI.uiinstance.m_panelView.bidPending = false;
                }
                break;
            // With swapButtons the button at chuPoint plays the selection and the one at passPoint
            // passes; without it the roles flip. onDraw draws the matching images at each point,
            // so picture and action agree.
            case 18:
                if (touchX > chuPoint.x && touchX < chuPoint.x + buttonSize.x
                        && touchY > chuPoint.y && touchY < chuPoint.y + buttonSize.y) {
                    if (MainUI.uiinstance.Lemon.swapButtons) {
                        MainUI.uiinstance.m_panelView.playSelectedCards();
                        return false;
                    }
                    MainUI.uiinstance.m_panelView.passTurn();
                    return false;

                } else if (touchX > passPoint.x && touchX < passPoint.x + buttonSize.x
                        && touchY > passPoint.y && touchY < passPoint.y + buttonSize.y) {
                    if (MainUI.uiinstance.Lemon.swapButtons) {
                        MainUI.uiinstance.m_panelView.passTurn();
                        return false;
                    }
                    MainUI.uiinstance.m_panelView.playSelectedCards();
                    return false;
                }

                break;

        }

        return false;
    }

    /**
     * Copies the byte of each selected card from cardBytes into selectedBytes, in selection order,
     * and records the count in selectedSize.
     */
    void copySelected() {
        try {
            selectedSize = selectedCards.size();

            for (int pos = 0; pos < selectedSize; ++pos) {
                int cardIdx = selectedCards.get(pos).intValue();
                selectedBytes[pos] = cardBytes[cardIdx];
            }
        } catch (Exception e) {
            // An index past cardBytes or a selection longer than 35 throws inside the loop; the
            // message is printed and the entries already copied stay.
            System.out.println("异常：" + e.getMessage());
        }

    }

    /**
     * Replaces the selection with the hint's card indexes; GetTiShiIndex fills up to the 32-entry
     * buffer and returns how many, and a count of 0 leaves the selection empty.
     */
    void readHintSelection() {
        int[] hintIndexes = new int[32];
        int hintCount = MainUI.uiinstance.GetTiShiIndex(hintIndexes);
        System.out.println("===ReadTiShiSel===" + hintCount);
        selectedCards.clear();
        for (int pos = 0; pos < hintCount; pos++) {
            selectedCards.add(Integer.valueOf(hintIndexes[pos]));
        }
    }

    /**
     * Derives all table geometry from the canvas bounds. For bounds 0, 0, 1280, 720: cardHeight
     * 151, cardWidth 120, selectLift 30, cardGap 113, cardStep 90, handTop 478. Must run before
     * any loader, which scale bitmaps to these sizes.
     */
    void layoutTable(int left2, int top2, int right2, int bottom2) {
        Log.v("SetCanPaint", "left=" + left2 + "top=" + top2 + "right=" + right2 + "bottom=" + bottom2);
        // tableWidth and tableHeight take the right and bottom coordinates themselves; they equal
        // the size when the bounds start at 0.
        tableWidth = right2;
        tableHeight = bottom2;
        left = left2 + 0;
        top = top2 + 0;
        right = right2 + 0;
        bottom = bottom2 + 0;
        cardHeight = (bottom2 - top2) * 21 / 100;
        cardWidth = cardHeight * 4 / 5;
        selectLift = cardHeight / 5;
        cardGap = cardHeight * 3 / 4;
        cardStep = cardWidth * 3 / 4;
        // 720 - 151 * 1.6 = 478.4, truncated to 478.
        handTop = (int) (bottom - cardHeight * 1.6);
        // Seat 0 sits one card height above handTop at the centre (x 595 in the example); seat 2
        // shares that x one cardGap below the top; seats 1 and 3 sit four card steps in from the
        // right and one in from the left.
        cardPoints[0].x = (right - left - cardStep) / 2;
        cardPoints[0].y = handTop - cardHeight;
        cardPoints[2].x = cardPoints[0].x;
        cardPoints[2].y = top + cardGap;
        cardPoints[1].x = right - cardStep * 4;
        // The side seats sit midway between seats 0 and 2, lifted by an eighth of a card.
        cardPoints[1].y = (cardPoints[0].y + cardPoints[2].y) / 2 - cardHeight / 8;
        cardPoints[3].x = left + cardStep;
        cardPoints[3].y = cardPoints[1].y;
        // Pass and score signs are 70 percent of a card high, with the width in a fixed 379:208
        // proportion: 151 gives 105 by 191.
        signSize.y = cardHeight * 7 / 10;
        signSize.x = signSize.y * 379 / 208;
        // These two checks move a point only when more than a card height of spare room lies
        // between rows.
        if (cardPoints[1].y - cardGap > cardHeight) {
            cardPoints[2].y = cardPoints[1].y - cardHeight;
        }

        if (handTop - cardPoints[1].y - cardHeight > cardHeight) {
            cardPoints[0].y = cardPoints[1].y + cardHeight;
        }

        // Seats 0 and 2 are centred on the table's middle; the side seats are pulled inward by
        // half the gap between them. Example: gap (1280 - 180) / 2 = 550, so seat 1 is at 1280 -
        // 90 - 275 + 30 = 945 and seat 3 at 90 + 275 - 30 = 335.
        handPoints[0].x = (right - left) / 2;
        handPoints[0].y = cardPoints[0].y;
        handPoints[2].x = handPoints[0].x;
        handPoints[2].y = cardPoints[2].y;
        int sideGap = (right - left - cardStep * 2) / 2;
        handPoints[1].x = right - cardStep - sideGap / 2 + cardStep / 3;
        handPoints[1].y = cardPoints[1].y;
        handPoints[3].x = left + cardStep + sideGap / 2 - cardStep / 3;
        handPoints[3].y = cardPoints[3].y;

        // Button width is 10/75 of the bounds' width and its height 220/510 of that: 1280 gives
        // 170 by 73.
        buttonSize.x = (right2 - left2) * 10 / 75;
        buttonSize.y = buttonSize.x * 220 / 510;
        // The two play-phase buttons sit side by side, 2 px apart, passPoint starting one button
        // width left of centre and a quarter card above the button's height over handTop: x 470
        // and 642, y 478 - 73 - 37 = 368.
        passPoint.x = (right - left) / 2 - buttonSize.x * 2 / 2;
        passPoint.y = handTop - buttonSize.y - cardHeight / 4;
        chuPoint.x = passPoint.x + buttonSize.x + 2;
        chuPoint.y = passPoint.y;
        thirdPoint.x = chuPoint.x + buttonSize.x + 2;
        thirdPoint.y = passPoint.y;
        // Centred x for the single-button slots: 640 - 85 = 555 in the example.
        fenPoint.x = (right - left) / 2 - buttonSize.x / 2;
        fenPoint.y = passPoint.y;
        fen1Point.x = (right - left) / 2 - buttonSize.x / 2;
        fen1Point.y = handTop - buttonSize.y - 10;
        fen2Point.x = (right - left) / 2 - buttonSize.x / 2;
        fen2Point.y = handTop - buttonSize.y - 10;
        // Default bid positions at y 395; drawBidButtons recomputes the x values from the current
        // top bid before they are drawn or hit-tested.
        bidPoint0.x = (right - left) / 2 - buttonSize.x / 2;
        bidPoint0.y = handTop - buttonSize.y - 10;
        bidPoint1.x = (right - left) / 4 + buttonSize.x / 2;
        bidPoint1.y = handTop - buttonSize.y - 10;
        bidPoint2.x = (right - left) / 2;
        bidPoint2.y = handTop - buttonSize.y - 10;
        bidPoint3.x = (right - left) / 2 + buttonSize.x;
        bidPoint3.y = handTop - buttonSize.y - 10;
        // Bottom slots are squares buttonSize.y wide, spaced 5 px apart and centred as a group of
        // six: start 640 - 234 = 406, step 78 in the example.
        bottomSize.x = buttonSize.y;
        bottomSize.y = buttonSize.y;
        int bottomStep = buttonSize.y + 5;
        int bottomStart = (right - left) / 2 - bottomStep * 6 / 2;

        for (int slot = 0; slot < 6; ++slot) {
            bottomPoints[slot].x = bottomStep * slot + bottomStart;
            bottomPoints[slot].y = handTop - buttonSize.y - 10;
        }

        // These final seat-0 positions replace the earlier ones: the card point sits 2 px above
        // the bottom-slot row plus a card height, the hand point 5 px above a card height over
        // handTop.
        cardPoints[0].y = bottomPoints[0].y - cardHeight - 2;
        handPoints[0].y = handTop - cardHeight - 5;
        // 170 * 1.2 = 204 in the example.
        panelLeft = (int) (left2 + buttonSize.x * 1.2);
    }

    /**
     * Clears the four pressed flags on the drawer held in the panel view's board field, which need
     * not be this instance.
     */
    public void resetPressed() {
        TableDrawer drawer = MainUI.uiinstance.m_panelView.board;
        drawer.chuPressed = false;
        drawer.bidPressed = false;
        drawer.fen1Clicked = false;
        drawer.fen2Clicked = false;
    }

    /**
     * Decodes the play, pass, bid, score and finished images and scales them to the button width.
     * cardBackBitmap must already be loaded because it is rescaled here, and layoutTable must have
     * set buttonSize and cardStep first.
     */
    public void loadPlayButtons() {
        this.playButtonBitmap = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), com.tongqi.doudizhu.vivo.R.drawable.btnchu);
        this.playButtonPressedBitmap = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), com.tongqi.doudizhu.vivo.R.drawable.btnchu_d);
        this.passButtonBitmap = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), com.tongqi.doudizhu.vivo.R.drawable.buchu);
        this.passButtonPressedBitmap = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), com.tongqi.doudizhu.vivo.R.drawable.buchu_d);
        // Two of the ten loading steps happen here, each followed by RefreshViewPos.
        ++this.loadProgress;
        MainUI.uiinstance.RefreshViewPos();
        this.passSignBitmap = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), com.tongqi.doudizhu.vivo.R.drawable.buchu_sign);
        this.bidZeroBitmap = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), com.tongqi.doudizhu.vivo.R.drawable.bujiaof);
        this.score1Bitmap = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), com.tongqi.doudizhu.vivo.R.drawable.f1fen_sign);
        this.score2Bitmap = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), com.tongqi.doudizhu.vivo.R.drawable.f2fen_sign);
        this.score3Bitmap = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), com.tongqi.doudizhu.vivo.R.drawable.f3fen_sign);
        ++this.loadProgress;
        MainUI.uiinstance.RefreshViewPos();
        // The back is first cut to cardStep by cardGap (90 by 113 in the example) and the 70
        // percent copy is taken from that, giving 63 by 79.
        this.cardBackBitmap = Bitmap.createScaledBitmap(this.cardBackBitmap, this.cardStep, this.cardGap, true);
        this.scaledPlayBitmap = Bitmap.createScaledBitmap(this.cardBackBitmap, (int) (this.cardBackBitmap.getWidth() * 0.7), (int) (this.cardBackBitmap.getHeight() * 0.7), true);
        // Play, pass and bid buttons all use ratioPlay: 170 / 2.318 gives 73 px, equal to
        // buttonSize.y, so the drawn images fill the hit rectangles.
        this.playButtonBitmap = Bitmap.createScaledBitmap(this.playButtonBitmap, buttonSize.x, (int) ((float) buttonSize.x / this.ratioPlay), true);
        this.playButtonPressedBitmap = Bitmap.createScaledBitmap(this.playButtonPressedBitmap, buttonSize.x, (int) ((float) buttonSize.x / this.ratioPlay), true);
        this.passButtonBitmap = Bitmap.createScaledBitmap(this.passButtonBitmap, buttonSize.x, (int) ((float) buttonSize.x / this.ratioPlay), true);
        this.passButtonPressedBitmap = Bitmap.createScaledBitmap(this.passButtonPressedBitmap, buttonSize.x, (int) ((float) buttonSize.x / this.ratioPlay), true);
        // The pass sign uses ratioPass: 170 / 2.831 gives 60 px.
        this.passSignBitmap = Bitmap.createScaledBitmap(this.passSignBitmap, buttonSize.x, (int) ((float) buttonSize.x / this.ratioPass), true);
        // Bid and score buttons are decoded first and scaled further down, to the same size as the
        // play buttons.
        this.bidButtonBitmap = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), com.tongqi.doudizhu.vivo.R.drawable.bujiao);
        this.bidButtonPressedBitmap = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), com.tongqi.doudizhu.vivo.R.drawable.bujiao_d);
        this.fen1Bitmap = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), com.tongqi.doudizhu.vivo.R.drawable.f1fen);
        this.fen1PressedBitmap = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), com.tongqi.doudizhu.vivo.R.drawable.f1fen_d);
        this.fen2Bitmap = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), com.tongqi.doudizhu.vivo.R.drawable.f2fen);
        this.fen2PressedBitmap = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), com.tongqi.doudizhu.vivo.R.drawable.f2fen_d);
        this.fen3Bitmap = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), com.tongqi.doudizhu.vivo.R.drawable.f3fen);
        this.fen3PressedBitmap = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), com.tongqi.doudizhu.vivo.R.drawable.f3fen_d);
        this.bidButtonBitmap = Bitmap.createScaledBitmap(this.bidButtonBitmap, buttonSize.x, (int) ((float) buttonSize.x / this.ratioPlay), true);
        this.bidButtonPressedBitmap = Bitmap.createScaledBitmap(this.bidButtonPressedBitmap, buttonSize.x, (int) ((float) buttonSize.x / this.ratioPlay), true);
        this.fen1Bitmap = Bitmap.createScaledBitmap(this.fen1Bitmap, buttonSize.x, (int) ((float) buttonSize.x / this.ratioPlay), true);
        this.fen2Bitmap = Bitmap.createScaledBitmap(this.fen2Bitmap, buttonSize.x, (int) ((float) buttonSize.x / this.ratioPlay), true);
        this.fen3Bitmap = Bitmap.createScaledBitmap(this.fen3Bitmap, buttonSize.x, (int) ((float) buttonSize.x / this.ratioPlay), true);
        this.fen1PressedBitmap = Bitmap.createScaledBitmap(this.fen1PressedBitmap, buttonSize.x, (int) ((float) buttonSize.x / this.ratioPlay), true);
        this.fen2PressedBitmap = Bitmap.createScaledBitmap(this.fen2PressedBitmap, buttonSize.x, (int) ((float) buttonSize.x / this.ratioPlay), true);
        this.fen3PressedBitmap = Bitmap.createScaledBitmap(this.fen3PressedBitmap, buttonSize.x, (int) ((float) buttonSize.x / this.ratioPlay), true);
        // Score signs use ratioScore: 170 / 1.923 gives 88 px.
        this.bidZeroBitmap = Bitmap.createScaledBitmap(this.bidZeroBitmap, buttonSize.x, (int) ((float) buttonSize.x / this.ratioScore), true);
        this.score1Bitmap = Bitmap.createScaledBitmap(this.score1Bitmap, buttonSize.x, (int) ((float) buttonSize.x / this.ratioScore), true);
        this.score2Bitmap = Bitmap.createScaledBitmap(this.score2Bitmap, buttonSize.x, (int) ((float) buttonSize.x / this.ratioScore), true);
        this.score3Bitmap = Bitmap.createScaledBitmap(this.score3Bitmap, buttonSize.x, (int) ((float) buttonSize.x / this.ratioScore), true);
        this.finishedBitmap = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), com.tongqi.doudizhu.vivo.R.drawable.chuwan);
        // ratioDone: 170 / 1.529 gives 111 px.
        this.finishedBitmap = Bitmap.createScaledBitmap(this.finishedBitmap, buttonSize.x, (int) ((float) buttonSize.x / this.ratioDone), true);
    }

    /**
     * Returns a seat's farmer face by that seat's gender flag, replaced by pickCallBitmap's
     * landlord face in states 16, 18, 20 and 30 when the seat equals MQiangCount(). A seat outside
     * 0 to 3 yields null unless that replacement applies.
     */
    Bitmap pickSeatBitmap(int seatValue, int seat) {
        Bitmap result = null;
        switch (seat) {
            case 0:
                result = MainUI.uiinstance.Lemon.selfMale ? this.farmerBitmap : this.farmerFemaleBitmap;
                break;
            case 1:
                result = MainUI.uiinstance.Lemon.rightMale ? this.farmerBitmap : this.farmerFemaleBitmap;
                break;
            case 2:
                result = MainUI.uiinstance.Lemon.friendMale ? this.farmerBitmap : this.farmerFemaleBitmap;
                break;
            case 3:
                result = MainUI.uiinstance.Lemon.leftMale ? this.farmerBitmap : this.farmerFemaleBitmap;
        }

        if ((MainUI.uiinstance.GetState() == 16 || MainUI.uiinstance.GetState() == 18 || MainUI.uiinstance.GetState() == 30 || MainUI.uiinstance.GetState() == 20) && seat == MainUI.uiinstance.MQiangCount()) {
            result = pickCallBitmap(seat);
        }

        return result;
    }

    /**
     * Landlord face for seats 1 to 3 by their gender flags; any other index returns null, and the
     * local seat's landlord face comes from pickLastBitmap instead.
     */
    Bitmap pickCallBitmap(int index) {
        Bitmap result = null;
        switch (index) {
            case 1:
                result = MainUI.uiinstance.Lemon.rightMale ? this.landlordBitmap : this.landlordFemaleBitmap;
                break;
            case 2:
                result = MainUI.uiinstance.Lemon.friendMale ? this.landlordBitmap : this.landlordFemaleBitmap;
                break;
            case 3:
                result = MainUI.uiinstance.Lemon.leftMale ? this.landlordBitmap : this.landlordFemaleBitmap;
        }

        return result;
    }

    /**
     * Local seat's landlord face in states 14, 16, 18, 20 and 30 when MQiangCount() is 0;
     * otherwise null, so drawLastPlay falls back to a farmer face.
     */
    Bitmap pickLastBitmap() {
        Bitmap result = null;
        if ((MainUI.uiinstance.GetState() == 16 || MainUI.uiinstance.GetState() == 18 || MainUI.uiinstance.GetState() == 14 || MainUI.uiinstance.GetState() == 30 || MainUI.uiinstance.GetState() == 20) && MainUI.uiinstance.MQiangCount() == 0) {
            result = MainUI.uiinstance.Lemon.selfMale ? this.landlordBitmap : this.landlordFemaleBitmap;
        }

        return result;
    }

    /**
     * Plays the voice clip and queues any animation for a combination code from 86 to 100, and
     * returns a label for it; other codes return an error label with no sound. Rank data comes
     * from the seat that made the last play.
     */
    public String speakCardType(int cardType, boolean maleVoice) {
        // Rounding a value in [0, 3) gives 0 for [0, 0.5), 1 for [0.5, 1.5), 2 for [1.5, 2.5) and
        // 3 above, so randomPick is 1 about one time in three.
        int randomPick = (int) Math.round(Math.random() * 3.0D);
        int operatorIndex = MainUI.uiinstance.GetJustOperaterIndex();
        voiceFlag = maleVoice;
        switch (cardType) {
            // Single card. Order 0 plays nothing; 14 and 15 map to clips 1 and 2, 16 and 17 to 14
            // and 15, and any other order is the clip number itself, so a 9 plays clip 9.
            case 86:
                bombPlayed = false;
                if (maleVoice) {
                    // Both values are read for the seat; the number wins whenever it is below 15,
                    // so only numbers of 15 or more fall back to the order.
                    int pokerOrder = MainUI.uiinstance.GetLastMaxPokerOrder(operatorIndex);
                    int pokerNum = MainUI.uiinstance.GetLastMaxPokerNum(operatorIndex);
                    if (pokerNum < 15) {
                        pokerOrder = pokerNum;
                    }

                    if (pokerOrder == 0) {
                        return "单个";
                    }

                    if (pokerOrder == 14) {
                        MainUI.uiinstance.Lemon.playMaleCardVoice(1);
                        return "单个";
                    }

                    if (pokerOrder == 15) {
                        MainUI.uiinstance.Lemon.playMaleCardVoice(2);
                        return "单个";
                    }

                    if (pokerOrder == 16) {
                        MainUI.uiinstance.Lemon.playMaleCardVoice(14);
                        return "单个";
                    }

                    if (pokerOrder == 17) {
                        MainUI.uiinstance.Lemon.playMaleCardVoice(15);
                        return "单个";
                    }

                    MainUI.uiinstance.Lemon.playMaleCardVoice(pokerOrder);
                    return "单个";
                }

                // The female branch applies the same mapping to the female clip set.
                if (!maleVoice) {
                    int pokerOrder = MainUI.uiinstance.GetLastMaxPokerOrder(operatorIndex);
                    int pokerNum = MainUI.uiinstance.GetLastMaxPokerNum(operatorIndex);
                    if (pokerNum < 15) {
                        pokerOrder = pokerNum;
                    }

                    if (pokerOrder == 0) {
                        return "单个";
                    }

                    if (pokerOrder == 14) {
                        MainUI.uiinstance.Lemon.playFemaleCardVoice(1);
                        return "单个";
                    }

                    if (pokerOrder == 15) {
                        MainUI.uiinstance.Lemon.playFemaleCardVoice(2);
                        return "单个";
                    }

                    if (pokerOrder == 16) {
                        MainUI.uiinstance.Lemon.playFemaleCardVoice(14);
                        return "单个";
                    }

                    if (pokerOrder == 17) {
                        MainUI.uiinstance.Lemon.playFemaleCardVoice(15);
                        return "单个";
                    }

                    MainUI.uiinstance.Lemon.playFemaleCardVoice(pokerOrder);
                }
                return "单个";
            // Pair. 16 and 17 map to clips 37 and 38, 14 and 15 to 16 and 17, and other orders
            // below 16 to order + 15, so a pair of 5 plays clip 20; order 0 and orders of 18 or
            // more play nothing.
            case 87:
                bombPlayed = false;
                if (maleVoice) {
                    int pokerOrder = MainUI.uiinstance.GetLastMaxPokerOrder(operatorIndex);
                    int pokerNum = MainUI.uiinstance.GetLastMaxPokerNum(operatorIndex);
                    if (pokerNum < 15) {
                        pokerOrder = pokerNum;
                    }

                    if (pokerOrder == 0) {
                        return "对子";
                    }

                    if (pokerOrder == 16) {
                        MainUI.uiinstance.Lemon.playMaleCardVoice(37);
                        return "对子";
                    }

                    if (pokerOrder == 17) {
                        MainUI.uiinstance.Lemon.playMaleCardVoice(38);
                        return "对子";
                    }

                    if (pokerOrder == 14) {
                        MainUI.uiinstance.Lemon.playMaleCardVoice(16);
                        return "对子";
                    }

                    if (pokerOrder == 15) {
                        MainUI.uiinstance.Lemon.playMaleCardVoice(17);
                        return "对子";
                    }

                    if (pokerOrder < 16) {
                        MainUI.uiinstance.Lemon.playMaleCardVoice(pokerOrder + 15);
                        return "对子";
                    }
                }

                if (!maleVoice) {
                    int pokerOrder = MainUI.uiinstance.GetLastMaxPokerOrder(operatorIndex);
                    int pokerNum = MainUI.uiinstance.GetLastMaxPokerNum(operatorIndex);
                    if (pokerNum < 15) {
                        pokerOrder = pokerNum;
                    }

                    if (pokerOrder == 0) {
                        return "对子";
                    }

                    if (pokerOrder == 16) {
                        MainUI.uiinstance.Lemon.playFemaleCardVoice(37);
                        return "对子";
                    }

                    if (pokerOrder == 17) {
                        MainUI.uiinstance.Lemon.playFemaleCardVoice(38);
                        return "对子";
                    }

                    if (pokerOrder == 14) {
                        MainUI.uiinstance.Lemon.playFemaleCardVoice(16);
                        return "对子";
                    }

                    if (pokerOrder == 15) {
                        MainUI.uiinstance.Lemon.playFemaleCardVoice(17);
                        return "对子";
                    }

                    if (pokerOrder < 16) {
                        MainUI.uiinstance.Lemon.playFemaleCardVoice(pokerOrder + 15);
                    }
                }
                return "对子";
            // Three of a kind. The order, or the number when below 15, is kept in soundId and the
            // raw number in lastMaxNum; 14 and 15 play clips 39 and 40, 16 and 17 play nothing,
            // and any other order plays order + 38, so 7 plays clip 45.
            case 88: {
                bombPlayed = false;
                this.soundId = MainUI.uiinstance.GetLastMaxPokerOrder(operatorIndex);
                int pokerNum = MainUI.uiinstance.GetLastMaxPokerNum(operatorIndex);
                this.lastMaxNum = pokerNum;
                if (pokerNum < 15) {
                    this.soundId = pokerNum;
                }

                if (maleVoice) {
                    int order = this.soundId;
                    if (order == 14) {
                        MainUI.uiinstance.Lemon.playMaleCardVoice(39);
                    } else if (order == 15) {
                        MainUI.uiinstance.Lemon.playMaleCardVoice(40);
                    } else if (order != 16 && order != 17) {
                        MainUI.uiinstance.Lemon.playMaleCardVoice(order + 38);
                    }
                } else {
                    int order = this.soundId;
                    if (order == 14) {
                        MainUI.uiinstance.Lemon.playFemaleCardVoice(39);
                    } else if (order == 15) {
                        MainUI.uiinstance.Lemon.playFemaleCardVoice(40);
                    } else if (order != 16 && order != 17) {
                        MainUI.uiinstance.Lemon.playFemaleCardVoice(order + 38);
                    }
                }

                return "CHU_3POKER";
            }
            // When GetJustChuIsFirst reports false the beat voice replaces the type clip and the
            // method returns at once. Otherwise clip 35 plays unless the order is 16 or 17; the
            // male branch also stays silent for order 0.
            case 89:
                bombPlayed = false;
                if (!MainUI.uiinstance.GetJustChuIsFirst()) {
                    if (maleVoice) {
                        MainUI.uiinstance.Lemon.playMaleBeatVoice();
                        return "三带对";
                    }

                    if (!maleVoice) {
                        MainUI.uiinstance.Lemon.playFemaleBeatVoice();
                        return "三带对";
                    }
                }

                if (maleVoice) {
                    int pokerOrder = MainUI.uiinstance.GetLastMaxPokerOrder(operatorIndex);
                    if (pokerOrder == 0) {
                        return "三带对";
                    }

                    if (pokerOrder != 16 && pokerOrder != 17) {
                        MainUI.uiinstance.Lemon.playMaleCardVoice(35);
                    }

                    return "三带对";
                }

                if (!maleVoice) {
                    int pokerOrder = MainUI.uiinstance.GetLastMaxPokerOrder(operatorIndex);
                    if (pokerOrder != 16 && pokerOrder != 17) {
                        MainUI.uiinstance.Lemon.playFemaleCardVoice(35);
                    }
                }
                return "三带对";
            // Same pattern as the previous case, with clip 31.
            case 90:
                bombPlayed = false;
                if (!MainUI.uiinstance.GetJustChuIsFirst()) {
                    if (maleVoice) {
                        MainUI.uiinstance.Lemon.playMaleBeatVoice();
                        return "双顺";
                    }

                    if (!maleVoice) {
                        MainUI.uiinstance.Lemon.playFemaleBeatVoice();
                        return "双顺";
                    }
                }

                if (maleVoice) {
                    int pokerOrder = MainUI.uiinstance.GetLastMaxPokerOrder(operatorIndex);
                    if (pokerOrder == 0) {
                        return "双顺";
                    }

                    if (pokerOrder != 16 && pokerOrder != 17) {
                        MainUI.uiinstance.Lemon.playMaleCardVoice(31);
                    }

                    return "双顺";
                }

                if (!maleVoice) {
                    int pokerOrder = MainUI.uiinstance.GetLastMaxPokerOrder(operatorIndex);
                    if (pokerOrder != 16 && pokerOrder != 17) {
                        MainUI.uiinstance.Lemon.playFemaleCardVoice(31);
                    }
                }
                return "双顺";
            // Posts the feijidonghua animation to MainUI's handler before any sound, then follows
            // the same pattern with clip 36; the next case does the same.
            case 91:
                MainUI.uiinstance.hand.post(MainUI.uiinstance.feijidonghua);
                bombPlayed = false;
                if (!MainUI.uiinstance.GetJustChuIsFirst()) {
                    if (maleVoice) {
                        MainUI.uiinstance.Lemon.playMaleBeatVoice();
                        return "三顺";
                    }

                    if (!maleVoice) {
                        MainUI.uiinstance.Lemon.playFemaleBeatVoice();
                        return "三顺";
                    }
                }

                if (maleVoice) {
                    int pokerOrder = MainUI.uiinstance.GetLastMaxPokerOrder(operatorIndex);
                    if (pokerOrder == 0) {
                        return "三顺";
                    }

                    if (pokerOrder != 16 && pokerOrder != 17) {
                        MainUI.uiinstance.Lemon.playMaleCardVoice(36);
                    }

                    return "三顺";
                }

                if (!maleVoice) {
                    int pokerOrder = MainUI.uiinstance.GetLastMaxPokerOrder(operatorIndex);
                    if (pokerOrder != 16 && pokerOrder != 17) {
                        MainUI.uiinstance.Lemon.playFemaleCardVoice(36);
                    }
                }
                return "三顺";
            case 92:
                MainUI.uiinstance.hand.post(MainUI.uiinstance.feijidonghua);
                bombPlayed = false;
                if (!MainUI.uiinstance.GetJustChuIsFirst()) {
                    if (maleVoice) {
                        MainUI.uiinstance.Lemon.playMaleBeatVoice();
                        return "飞机";
                    }

                    if (!maleVoice) {
                        MainUI.uiinstance.Lemon.playFemaleBeatVoice();
                        return "飞机";
                    }
                }

                if (maleVoice) {
                    int pokerOrder = MainUI.uiinstance.GetLastMaxPokerOrder(operatorIndex);
                    if (pokerOrder == 0) {
                        return "飞机";
                    }

                    if (pokerOrder != 16 && pokerOrder != 17) {
                        MainUI.uiinstance.Lemon.playMaleCardVoice(36);
                    }

                    return "飞机";
                }

                if (!maleVoice) {
                    int pokerOrder = MainUI.uiinstance.GetLastMaxPokerOrder(operatorIndex);
                    if (pokerOrder != 16 && pokerOrder != 17) {
                        MainUI.uiinstance.Lemon.playFemaleCardVoice(36);
                    }
                }
                return "飞机";
            // Posts runnableshun, then plays the beat voice when following or clip 30 otherwise;
            // bombPlayed keeps its value.
            case 93:
                MainUI.uiinstance.hand.post(MainUI.uiinstance.runnableshun);
                if (!MainUI.uiinstance.GetJustChuIsFirst()) {
                    if (maleVoice) {
                        MainUI.uiinstance.Lemon.playMaleBeatVoice();
                        return "连子";
                    }

                    if (!maleVoice) {
                        MainUI.uiinstance.Lemon.playFemaleBeatVoice();
                        return "连子";
                    }
                }

                if (maleVoice) {
                    MainUI.uiinstance.Lemon.playMaleCardVoice(30);
                    return "连子";
                }

                if (!maleVoice) {
                    MainUI.uiinstance.Lemon.playFemaleCardVoice(30);
                }
                return "连子";
            // Bomb codes 94 to 99 share one rule: when following, the beat voice plays only if
            // bombPlayed is still true from an earlier bomb and randomPick is not 1; every other
            // path stays silent. bombPlayed ends true on all paths.
            case 94:
                MainUI.uiinstance.hand.post(MainUI.uiinstance.qiangAnimation);
                DebugLog.log("", "炸弹类型" + MainUI.uiinstance.GetLastMaxPokerOrder(operatorIndex));
                if (!MainUI.uiinstance.GetJustChuIsFirst()) {
                    if (randomPick != 1 && this.bombPlayed) {
                        if (maleVoice) {
                            this.bombPlayed = true;
                            MainUI.uiinstance.Lemon.playMaleBeatVoice();
                            return "小炮（枪）";
                        }

                        if (!maleVoice) {
                            this.bombPlayed = true;
                            MainUI.uiinstance.Lemon.playFemaleBeatVoice();
                            return "小炮（枪）";
                        }
                    } else {
                        if (maleVoice) {
                            this.bombPlayed = true;
                            return "小炮（枪）";
                        }

                        if (!maleVoice) {
                            this.bombPlayed = true;
                            return "小炮（枪）";
                        }
                    }
                } else {
                    if (maleVoice) {
                        this.bombPlayed = true;
                        return "小炮（枪）";
                    }

                    if (!maleVoice) {
                        this.bombPlayed = true;
                    }
                }
                return "小炮（枪）";
            case 95:
                MainUI.uiinstance.hand.post(MainUI.uiinstance.paoAnimation);
                DebugLog.log("", "炸弹类型" + MainUI.uiinstance.GetLastMaxPokerOrder(operatorIndex));
                if (!MainUI.uiinstance.GetJustChuIsFirst()) {
                    if (randomPick != 1 && this.bombPlayed) {
                        if (maleVoice) {
                            this.bombPlayed = true;
                            MainUI.uiinstance.Lemon.playMaleBeatVoice();
                            return "威力小于火箭，被称为炮";
                        }

                        if (!maleVoice) {
                            this.bombPlayed = true;
                            MainUI.uiinstance.Lemon.playFemaleBeatVoice();
                            return "威力小于火箭，被称为炮";
                        }
                    } else {
                        if (maleVoice) {
                            this.bombPlayed = true;
                            return "威力小于火箭，被称为炮";
                        }

                        if (!maleVoice) {
                            this.bombPlayed = true;
                            return "威力小于火箭，被称为炮";
                        }
                    }
                } else {
                    if (maleVoice) {
                        this.bombPlayed = true;
                        return "威力小于火箭，被称为炮";
                    }

                    if (!maleVoice) {
                        this.bombPlayed = true;
                    }
                }
                return "威力小于火箭，被称为炮";
            case 96:
                MainUI.uiinstance.hand.post(MainUI.uiinstance.huojiandonghua);
                DebugLog.log("", "炸弹类型" + MainUI.uiinstance.GetLastMaxPokerOrder(operatorIndex));
                if (!MainUI.uiinstance.GetJustChuIsFirst()) {
                    if (randomPick != 1 && this.bombPlayed) {
                        if (maleVoice) {
                            this.bombPlayed = true;
                            MainUI.uiinstance.Lemon.playMaleBeatVoice();
                            return "威力小于导弹，被称为火箭";
                        }

                        if (!maleVoice) {
                            this.bombPlayed = true;
                            MainUI.uiinstance.Lemon.playFemaleBeatVoice();
                            return "威力小于导弹，被称为火箭";
                        }
                    } else {
                        if (maleVoice) {
                            this.bombPlayed = true;
                            return "威力小于导弹，被称为火箭";
                        }

                        if (!maleVoice) {
                            this.bombPlayed = true;
                            return "威力小于导弹，被称为火箭";
                        }
                    }
                } else {
                    if (maleVoice) {
                        this.bombPlayed = true;
                        return "威力小于导弹，被称为火箭";
                    }

                    if (!maleVoice) {
                        this.bombPlayed = true;
                    }
                }
                return "威力小于导弹，被称为火箭";
            case 97:
                MainUI.uiinstance.hand.post(MainUI.uiinstance.paodanAnimation);
                DebugLog.log("", "CHU_6POKERDAN类型" + MainUI.uiinstance.GetLastMaxPokerOrder(operatorIndex));
                if (!MainUI.uiinstance.GetJustChuIsFirst()) {
                    if (randomPick != 1 && this.bombPlayed) {
                        if (maleVoice) {
                            this.bombPlayed = true;
                            MainUI.uiinstance.Lemon.playMaleBeatVoice();
                            return "威力小于天炸，被称为导弹";
                        }

                        if (!maleVoice) {
                            this.bombPlayed = true;
                            MainUI.uiinstance.Lemon.playFemaleBeatVoice();
                            return "威力小于天炸，被称为导弹";
                        }
                    } else {
                        if (maleVoice) {
                            this.bombPlayed = true;
                            return "威力小于天炸，被称为导弹";
                        }

                        if (!maleVoice) {
                            this.bombPlayed = true;
                            return "威力小于天炸，被称为导弹";
                        }
                    }
                } else {
                    if (maleVoice) {
                        this.bombPlayed = true;
                        return "威力小于天炸，被称为导弹";
                    }

                    if (!maleVoice) {
                        this.bombPlayed = true;
                    }
                }
                return "威力小于天炸，被称为导弹";
            // bombPlayed is set before the test, so for 98 and 99 the beat voice when following
            // depends only on randomPick, about two times in three.
            case 98:
                this.bombPlayed = true;
                MainUI.uiinstance.hand.post(MainUI.uiinstance.tianzhaAnimation);
                if (!MainUI.uiinstance.GetJustChuIsFirst()) {
                    if (randomPick != 1 && this.bombPlayed) {
                        if (maleVoice) {
                            this.bombPlayed = true;
                            MainUI.uiinstance.Lemon.playMaleBeatVoice();
                            return "威力紧次于天尊，被称为天炸";
                        }

                        if (!maleVoice) {
                            this.bombPlayed = true;
                            MainUI.uiinstance.Lemon.playFemaleBeatVoice();
                            return "威力紧次于天尊，被称为天炸";
                        }
                    } else {
                        if (maleVoice) {
                            this.bombPlayed = true;
                            return "威力紧次于天尊，被称为天炸";
                        }

                        if (!maleVoice) {
                            this.bombPlayed = true;
                            return "威力紧次于天尊，被称为天炸";
                        }
                    }
                } else {
                    if (maleVoice) {
                        this.bombPlayed = true;
                        return "威力紧次于天尊，被称为天炸";
                    }

                    if (!maleVoice) {
                        this.bombPlayed = true;
                    }
                }
                return "威力紧次于天尊，被称为天炸";
            case 99:
                this.bombPlayed = true;
                MainUI.uiinstance.hand.post(MainUI.uiinstance.tianzunAnimation);
                if (!MainUI.uiinstance.GetJustChuIsFirst()) {
                    if (randomPick != 1 && this.bombPlayed) {
                        if (maleVoice) {
                            this.bombPlayed = true;
                            MainUI.uiinstance.Lemon.playMaleBeatVoice();
                            return "CHU_TIANWANG";
                        }

                        if (!maleVoice) {
                            this.bombPlayed = true;
                            MainUI.uiinstance.Lemon.playFemaleBeatVoice();
                            return "CHU_TIANWANG";
                        }
                    } else {
                        if (maleVoice) {
                            this.bombPlayed = true;
                            return "CHU_TIANWANG";
                        }

                        if (!maleVoice) {
                            this.bombPlayed = true;
                            return "CHU_TIANWANG";
                        }
                    }
                } else {
                    if (maleVoice) {
                        this.bombPlayed = true;
                        return "CHU_TIANWANG";
                    }

                    if (!maleVoice) {
                        this.bombPlayed = true;
                        return "CHU_TIANWANG";
                    }
                }
                return "CHU_TIANWANG";
            // Unlike 94 to 99 this case posts no animation and plays clip 32 on the paths where
            // they stay silent, both when leading and when the random test fails.
            case 100:
                if (!MainUI.uiinstance.GetJustChuIsFirst()) {
                    if (randomPick != 1 && this.bombPlayed) {
                        if (maleVoice) {
                            this.bombPlayed = true;
                            MainUI.uiinstance.Lemon.playMaleBeatVoice();
                            return "炸弹";
                        }

                        if (!maleVoice) {
                            this.bombPlayed = true;
                            MainUI.uiinstance.Lemon.playFemaleBeatVoice();
                            return "炸弹";
                        }
                    } else {
                        if (maleVoice) {
                            this.bombPlayed = true;
                            MainUI.uiinstance.Lemon.playMaleCardVoice(32);
                            return "炸弹";
                        }

                        if (!maleVoice) {
                            this.bombPlayed = true;
                            MainUI.uiinstance.Lemon.playFemaleCardVoice(32);
                            return "炸弹";
                        }
                    }
                } else {
                    if (maleVoice) {
                        this.bombPlayed = true;
                        MainUI.uiinstance.Lemon.playMaleCardVoice(32);
                        return "炸弹";
                    }

                    if (!maleVoice) {
                        this.bombPlayed = true;
                        MainUI.uiinstance.Lemon.playFemaleCardVoice(32);
                    }
                }
                return "炸弹";
            default:
                return "出错了";
        }
    }

    /**
     * Draws eight card backs half a card step apart, starting at startX and raised by half a
     * cardGap, and records each top-left in playPoints. With startX 460 and cardStep 90 the x
     * values run 460, 505, ... 775.
     */
    public void drawCardPoints(Canvas canvas, int startX, int baseY) {
        for (int slot = 0; slot < 8; ++slot) {
            int cardX = this.cardStep * slot / 2 + startX;
            int cardY = baseY - this.cardGap / 2;
            switch (slot) {
                case 0:
                    this.playPoints[0].x = cardX;
                    this.playPoints[0].y = cardY;
                    break;
                case 1:
                    this.playPoints[1].x = cardX;
                    this.playPoints[1].y = cardY;
                    break;
                case 2:
                    this.playPoints[2].x = cardX;
                    this.playPoints[2].y = cardY;
                    break;
                case 3:
                    this.playPoints[3].x = cardX;
                    this.playPoints[3].y = cardY;
                    break;
                case 4:
                    this.playPoints[4].x = cardX;
                    this.playPoints[4].y = cardY;
                    break;
                case 5:
                    this.playPoints[5].x = cardX;
                    this.playPoints[5].y = cardY;
                    break;
                case 6:
                    this.playPoints[6].x = cardX;
                    this.playPoints[6].y = cardY;
                    break;
                case 7:
                    this.playPoints[7].x = cardX;
                    this.playPoints[7].y = cardY;
                    break;
                default:
                    break;
            }

            // Drawn after the point is stored, so playPoints always matches the frame last drawn.
            canvas.drawBitmap(this.scaledPlayBitmap, cardX, cardY, null);
        }

    }

    /**
     * Draws the bottom cards at half size along the top edge, moving cardWidth / 3 right before
     * every slot, filled or not, so empty slots keep their place; with tableWidth 1280 the first
     * card lands at 685 + 40 = 725. The label follows the last slot only when a card was drawn.
     */
    public void drawBottomCards(Canvas canvas) {
        int drawX = this.tableWidth / 2 + this.cardStep / 2;
        boolean drewAny = false;

        for (int slot = 0; slot <= 7; ++slot) {
            int imgIndex = MainUI.uiinstance.GetImgIndex(this.bottomCardBytes[slot]);
            drawX += this.cardWidth / 3;
            if (imgIndex != -1) {
                Bitmap card = this.cardBitmaps[imgIndex];
                // A new half-size copy is made on every call.
                Bitmap small = Bitmap.createScaledBitmap(card, (int) (card.getWidth() * 0.5D), (int) (this.cardBitmaps[imgIndex].getHeight() * 0.5D), true);
                canvas.drawBitmap(small, drawX, this.top, null);
                drewAny = true;
            }
        }

        if (drewAny) {
            canvas.drawText("底牌", drawX + this.cardWidth / 2, this.top + this.cardHeight / 2, this.boldPaint);
        }

    }

    /**
     * Draws the local seat's face at panelLeft, one face height below passPoint.y (368 + 52 = 420
     * in the example): the landlord face when pickLastBitmap returns one, otherwise the farmer
     * face for the local gender. lastBottomBitmap keeps pickLastBitmap's result, null included.
     */
    public void drawLastPlay(Canvas canvas) {
        Bitmap bitmap = this.pickLastBitmap();
        this.lastBottomBitmap = bitmap;

        if (bitmap != null) {
            canvas.drawBitmap(bitmap, (float) this.panelLeft, (float) (this.passPoint.y + bitmap.getHeight()), null);
        } else if (MainUI.uiinstance.Lemon.selfMale) {
            bitmap = this.farmerBitmap;
            canvas.drawBitmap(bitmap, (float) this.panelLeft, (float) (this.passPoint.y + bitmap.getHeight()), null);
        } else {
            bitmap = this.farmerFemaleBitmap;
            canvas.drawBitmap(bitmap, (float) this.panelLeft, (float) (this.passPoint.y + bitmap.getHeight()), null);
        }

    }

    /**
     * Centres the bid buttons the top bid still allows and draws them, with the pressed image over
     * the one onPutDown marked. Hidden buttons get x 0 first.
     */
    public void drawBidButtons(Canvas canvas) {
        int maxScore = MainUI.uiinstance.QiangFenMax();
        this.bidPoint1.x = 0;
        this.bidPoint2.x = 0;
        this.bidPoint3.x = 0;
        // With 170-px buttons on a 1280 table: top bid 0 centres four with the pass button at 300;
        // top bid 1 centres three, pass at 385 and the 2 and 3 buttons at 555 and 725; top bid 2
        // puts pass at 470 and the 3 button at 640. A top bid of 3 or more leaves bidPoint0.x as
        // last set and only pass is shown.
        switch (maxScore) {
            case 0:
                this.bidPoint0.x = (this.right - this.left) / 2 - this.bidButtonBitmap.getWidth() * 4 / 2;
                this.bidPoint1.x = this.bidPoint0.x + this.bidButtonBitmap.getWidth();
                this.bidPoint2.x = this.bidPoint0.x + this.bidButtonBitmap.getWidth() * 2;
                this.bidPoint3.x = this.bidPoint0.x + this.bidButtonBitmap.getWidth() * 3;
                break;
            case 1:
                this.bidPoint0.x = (this.right - this.left) / 2 - this.bidButtonBitmap.getWidth() * 3 / 2;
                this.bidPoint2.x = this.bidPoint0.x + this.bidButtonBitmap.getWidth();
                this.bidPoint3.x = this.bidPoint0.x + this.bidButtonBitmap.getWidth() * 2;
                break;
            case 2:
                this.bidPoint0.x = (this.right - this.left) / 2 - this.bidButtonBitmap.getWidth();
                this.bidPoint3.x = this.bidPoint0.x + this.bidButtonBitmap.getWidth();
        }

        // The pass button is drawn at every top bid.
        canvas.drawBitmap(this.bidButtonBitmap, (float) this.bidPoint0.x, (float) this.bidPoint0.y, this.cardPaint);
        if (this.selectedButton == 8) {
            canvas.drawBitmap(this.bidButtonPressedBitmap, (float) this.bidPoint0.x, (float) this.bidPoint0.y, this.cardPaint);
        }

        if (maxScore < 1) {
            canvas.drawBitmap(this.fen1Bitmap, (float) this.bidPoint1.x, (float) this.bidPoint1.y, this.cardPaint);
            if (this.selectedButton == 9) {
                canvas.drawBitmap(this.fen1PressedBitmap, (float) this.bidPoint1.x, (float) this.bidPoint1.y, this.cardPaint);
            }
        }

        if (maxScore < 2) {
            canvas.drawBitmap(this.fen2Bitmap, (float) this.bidPoint2.x, (float) this.bidPoint2.y, this.cardPaint);
            if (this.selectedButton == 10) {
                canvas.drawBitmap(this.fen2PressedBitmap, (float) this.bidPoint2.x, (float) this.bidPoint2.y, this.cardPaint);
            }
        }

        if (maxScore < 3) {
            canvas.drawBitmap(this.fen3Bitmap, (float) this.bidPoint3.x, (float) this.bidPoint3.y, this.cardPaint);
            if (this.selectedButton == 11) {
                canvas.drawBitmap(this.fen3PressedBitmap, (float) this.bidPoint3.x, (float) this.bidPoint3.y, this.cardPaint);
            }
        }

    }

    /**
     * Decodes every animation frame into PanelView.drawableCache so drawing code can fetch it by
     * name: asset frames under their file names, resource frames under their names plus ".png".
     */
    public void preloadAnimations() {
        this.loadDrawable("daodan.dmt");
        this.loadDrawable("tianzha2.dmt");

        int frame;
        // The loop bounds fix the frame names: rocket_0 to rocket_5, anim_feiji_1 to 5, tianzun
        // and qiang 1 to 5, pao 1 to 4 and bomb_0 to bomb_4. A frame that fails to load prints a
        // trace and is left out of the cache.
        for (frame = 0; frame < 6; ++frame) {
            this.loadDrawable("rocket_" + frame + ".dmt");
        }

        for (frame = 1; frame < 6; ++frame) {
            this.loadResourceDrawable("anim_feiji_" + frame);
        }

        for (frame = 1; frame < 6; ++frame) {
            this.loadDrawable("tianzun" + frame + ".dmt");
        }

        for (frame = 1; frame < 6; ++frame) {
            this.loadDrawable("qiang" + frame + ".dmt");
        }

        for (frame = 1; frame < 5; ++frame) {
            this.loadDrawable("pao" + frame + ".dmt");
        }

        for (frame = 0; frame < 5; ++frame) {
            this.loadDrawable("bomb_" + frame + ".dmt");
        }

    }

    /**
     * Loads the four faces and scales them to buttonSize.y wide and that width / ratioFace high:
     * 73 by 52 in the layout example.
     */
    public void loadFaceBitmaps() {
        this.landlordBitmap = this.loadBitmap("dizhu.dmt");
        this.farmerBitmap = this.loadBitmap("nong.dmt");
        this.landlordFemaleBitmap = this.loadBitmap("nvdi.dmt");
        this.farmerFemaleBitmap = this.loadBitmap("nvnong.dmt");
        this.landlordBitmap = Bitmap.createScaledBitmap(this.landlordBitmap, this.buttonSize.y, (int) ((float) this.buttonSize.y / this.ratioFace), true);
        this.farmerBitmap = Bitmap.createScaledBitmap(this.farmerBitmap, this.buttonSize.y, (int) ((float) this.buttonSize.y / this.ratioFace), true);
        this.landlordFemaleBitmap = Bitmap.createScaledBitmap(this.landlordFemaleBitmap, this.buttonSize.y, (int) ((float) this.buttonSize.y / this.ratioFace), true);
        this.farmerFemaleBitmap = Bitmap.createScaledBitmap(this.farmerFemaleBitmap, this.buttonSize.y, (int) ((float) this.buttonSize.y / this.ratioFace), true);
    }

    // Animates the bottom cards flying one by one toward the seat that won the bid.
    public void drawPendingFly(Canvas canvas, int moveX, int moveUp, int moveDown) {
        // Each call draws one frame: cards still waiting stay at their playPoints and the card at
        // pendingFlyCount is drawn moved by the caller's offset. When it passes the table edge
        // toward the winner, effect 11 plays, the panel's animFrame becomes 1, pendingFlyCount
        // drops by one and ReceiveDi gets the panel's delay counter. Below 0 the panel's animating
        // flag is cleared.
        int winner = MainUI.uiinstance.MQiangCount();
        // Seat 0 sees the cards face up and its card drops from the table's horizontal centre;
        // from playPoints y 400 on a 720-high table it lands once moveDown reaches 320.
        if (winner == 0) {
            for (int slot = 0; slot < this.pendingFlyCount; ++slot) {
                int imgIndex = MainUI.uiinstance.GetImgIndex(this.bottomCardBytes[slot]);
                canvas.drawBitmap(this.cardBitmaps[imgIndex], (float) this.playPoints[slot].x, (float) this.playPoints[slot].y, null);
            }

            // A pendingFlyCount of -1 means every card has landed.
            if (this.pendingFlyCount >= 0) {
                int flyX = this.right / 2;
                int flyY = this.playPoints[this.pendingFlyCount].y + moveDown;
                int imgIndex = MainUI.uiinstance.GetImgIndex(this.bottomCardBytes[this.pendingFlyCount]);
                canvas.drawBitmap(this.cardBitmaps[imgIndex], (float) flyX, (float) flyY, null);
                if (this.playPoints[this.pendingFlyCount].y + moveDown >= this.bottom) {
                    MainUI.uiinstance.Lemon.playEffect(11);
                    MainUI.uiinstance.m_panelView.animFrame = 1;
                    --this.pendingFlyCount;
                    int delay = MainUI.uiinstance.m_panelView.endDelay;
                    // For seat 0 the panel's endDelay counts down and is passed on only while it
                    // is at least 100; the other seats use startDelay, counting up while below
                    // 108.
                    if (delay >= 100) {
                        MainUI.uiinstance.ReceiveDi(delay);
                        --MainUI.uiinstance.m_panelView.endDelay;
                    }
                }
            } else {
                MainUI.uiinstance.m_panelView.animating = false;
            }
        } else if (winner == 1) {
            for (int slot = 0; slot < this.pendingFlyCount; ++slot) {
                canvas.drawBitmap(this.scaledPlayBitmap, (float) this.playPoints[slot].x, (float) this.playPoints[slot].y, null);
            }

            if (this.pendingFlyCount >= 0) {
                canvas.drawBitmap(this.scaledPlayBitmap, (float) (this.playPoints[this.pendingFlyCount].x + moveX), (float) this.playPoints[this.pendingFlyCount].y, null);
                if (this.playPoints[this.pendingFlyCount].x + moveX > this.right) {
                    MainUI.uiinstance.Lemon.playEffect(11);
                    MainUI.uiinstance.m_panelView.animFrame = 1;
                    --this.pendingFlyCount;
                    int delay = MainUI.uiinstance.m_panelView.startDelay;
                    if (delay < 108) {
                        MainUI.uiinstance.ReceiveDi(delay);
                        ++MainUI.uiinstance.m_panelView.startDelay;
                    }
                }
            } else {
                MainUI.uiinstance.m_panelView.animating = false;
            }
        } else if (winner == 2) {
            for (int slot = 0; slot < this.pendingFlyCount; ++slot) {
                canvas.drawBitmap(this.scaledPlayBitmap, (float) this.playPoints[slot].x, (float) this.playPoints[slot].y, null);
            }

            if (this.pendingFlyCount >= 0) {
                int flyX = this.right / 2;
                int flyY = this.playPoints[this.pendingFlyCount].y - moveUp;
                canvas.drawBitmap(this.scaledPlayBitmap, (float) flyX, (float) flyY, null);
                if (this.playPoints[this.pendingFlyCount].y - moveUp < 0) {
                    MainUI.uiinstance.Lemon.playEffect(11);
                    MainUI.uiinstance.m_panelView.animFrame = 1;
                    --this.pendingFlyCount;
                    int delay = MainUI.uiinstance.m_panelView.startDelay;
                    if (delay < 108) {
                        MainUI.uiinstance.ReceiveDi(delay);
                        ++MainUI.uiinstance.m_panelView.startDelay;
                    }
                }
            } else {
                MainUI.uiinstance.m_panelView.animating = false;
            }
        } else if (winner == 3) {
            for (int slot = 0; slot < this.pendingFlyCount; ++slot) {
                canvas.drawBitmap(this.scaledPlayBitmap, (float) this.playPoints[slot].x, (float) this.playPoints[slot].y, null);
            }

            if (this.pendingFlyCount >= 0) {
                canvas.drawBitmap(this.scaledPlayBitmap, (float) (this.playPoints[this.pendingFlyCount].x - moveX), (float) this.playPoints[this.pendingFlyCount].y, null);
                if (this.playPoints[this.pendingFlyCount].x - moveX < 0) {
                    MainUI.uiinstance.Lemon.playEffect(11);
                    MainUI.uiinstance.m_panelView.animFrame = 1;
                    --this.pendingFlyCount;
                    int delay = MainUI.uiinstance.m_panelView.startDelay;
                    if (delay < 108) {
                        MainUI.uiinstance.ReceiveDi(delay);
                        ++MainUI.uiinstance.m_panelView.startDelay;
                    }
                }
            } else {
                MainUI.uiinstance.m_panelView.animating = false;
            }
        }

    }

    /**
     * Speaks the combination the seat last played, as GetChuType reports it; speakCardType's label
     * is dropped.
     */
    public void playCardSound(int seat, boolean maleVoice) {
        System.out.println("判断声音类型" + maleVoice);
        this.speakCardType(MainUI.uiinstance.GetChuType(seat), maleVoice);
    }

    /**
     * Flips one card index in the selection; indexes outside 0 to 32 are ignored. When a card is
     * added, hints are on and the selection reaches exactly two cards, the pair goes to
     * GetTiShiAsSelect, and if it accepts, the whole hint replaces the selection: tapping cards 4
     * then 5 sends [4, 5].
     */
    void toggleSelect(int idx) {
        if (idx >= 0 && idx < 33) {
            boolean removed = false;

            // With no duplicates in the list, at most one entry matches and is removed.
            for (int pos = 0; pos < selectedCards.size(); ++pos) {
                if (selectedCards.get(pos).intValue() == idx) {
                    selectedCards.remove(pos);
                    removed = true;
                }
            }

            if (!removed) {
                selectedCards.add(Integer.valueOf(idx));
                if (MainUI.uiinstance.Lemon.showPlayHint && 2 == selectedCards.size()) {
                    int[] picked = new int[selectedCards.size()];

                    for (int pos = 0; pos < selectedCards.size(); ++pos) {
                        picked[pos] = selectedCards.get(pos).intValue();
                    }

                    if (MainUI.uiinstance.GetTiShiAsSelect(picked, selectedCards.size())) {
                        this.readHintSelection();
                    }
                }
            }
        }
    }

    /**
     * Drops the references to the card faces, the back and the play and pass images, so the next
     * loader fills empty slots.
     */
    public void recycleBitmaps() {
        for (int index = 0; index < 54; ++index) {
            cardBitmaps[index] = null;
        }

        cardBackBitmap = null;
        playButtonBitmap = null;
        passButtonBitmap = null;
        passButtonPressedBitmap = null;
        passSignBitmap = null;
        playButtonPressedBitmap = null;
    }

    void clearSelected() {
        selectedCards.clear();
    }

    /**
     * Reads a whole asset with one read sized by available(), passes the buffer and the byte count
     * read to GetPaiBytes, then decodes the buffer. An IOException prints its trace and returns
     * null; try-with-resources closes the stream on both paths.
     */
    Bitmap loadBitmap(String fileName) {
        AssetManager assets = MainUI.uiinstance.getAssets();

        try (InputStream stream = assets.open(fileName)) {
            int available = stream.available();
            byte[] data = new byte[available];
            int read = stream.read(data, 0, available);
            MainUI.uiinstance.GetPaiBytes(data, read);
            return BitmapFactory.decodeStream(new ByteArrayInputStream(data));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same read and GetPaiBytes step as loadBitmap, but the bitmap is wrapped in a BitmapDrawable
     * and cached under fileName, replacing any entry with that key.
     */
    public Drawable loadDrawable(String fileName) {
        AssetManager assets = MainUI.uiinstance.getAssets();

        try (InputStream stream = assets.open(fileName)) {
            int available = stream.available();
            byte[] data = new byte[available];
            int read = stream.read(data, 0, available);
            MainUI.uiinstance.GetPaiBytes(data, read);
            Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(data));
            BitmapDrawable drawable = new BitmapDrawable(bitmap);
            PanelView.drawableCache.put(fileName, drawable);
            return drawable;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Looks up a drawable resource by name in this app's package, decodes it and caches it under
     * the name plus ".png"; any exception prints its trace and returns null without caching.
     */
    public Drawable loadResourceDrawable(String resName) {
        MainUI.uiinstance.getAssets();

        try {
            int identifier = MainUI.uiinstance.getResources().getIdentifier(resName, "drawable", MainUI.uiinstance.getPackageName());
            Bitmap bitmap = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), identifier);
            BitmapDrawable drawable = new BitmapDrawable(bitmap);
            PanelView.drawableCache.put(resName + ".png", drawable);
            return drawable;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * True when the seat before this one (seat - 1, with 0 wrapping to 3) has no cards left and is
     * the seat GetWantChutIndex reports; onDraw then leaves out this seat's pass sign. Seat 0
     * checks seat 3.
     */
    public boolean isWaitingCard(int seat) {
        int previous = seat - 1;
        if (previous < 0) {
            previous = 3;
        }

        return MainUI.uiinstance.GetCardCount(previous) == 0 && MainUI.uiinstance.GetWantChutIndex() == previous;
    }

    /**
     * Rebuilds the base score and multiple texts on the panel view and draws them as two lines at
     * x left + cardWidth + 10. With top 0 and cardGap 113 the first baseline is at 226 + 113 =
     * 339.
     */
    public void drawScore(Canvas canvas) {
        int textX = this.left + this.cardWidth;
        int textY = this.top + this.cardGap * 2;
        MainUI.uiinstance.m_panelView.baseScoreText = "底分:" + MainUI.uiinstance.MBaseScore();
        String baseText = MainUI.uiinstance.m_panelView.baseScoreText;
        float drawX = (float) (textX + 10);
        canvas.drawText(baseText, drawX, (float) (this.cardGap + textY), this.boldPaint);
        String measured = MainUI.uiinstance.m_panelView.baseScoreText;
        // textBounds is measured from the first line, so the second line sits one text height
        // below it.
        this.boldPaint.getTextBounds(measured, 0, measured.length(), this.textBounds);
        MainUI.uiinstance.m_panelView.multipleText = "倍数:" + MainUI.uiinstance.MMultiple();
        canvas.drawText(MainUI.uiinstance.m_panelView.multipleText, drawX, (float) (textY + this.cardGap + this.textBounds.height()), this.boldPaint);
    }

    /**
     * Loads the large card set in rank groups of four, the numbers in the asset names running 2,
     * 3, ... 13 and then 1, with the last two at 52 and 53. loadProgress is reset and raised seven
     * times here, each with a RefreshViewPos; loadPlayButtons adds two and the final step makes
     * ten, which lets onDraw draw the table.
     */
    public void loadLargeCards() {
        this.loadProgress = 0;
        this.cardBitmaps[0] = this.loadBitmap("ht2.dmt");
        this.cardBitmaps[1] = this.loadBitmap("redt2.dmt");
        this.cardBitmaps[2] = this.loadBitmap("mh2.dmt");
        this.cardBitmaps[3] = this.loadBitmap("fk2.dmt");
        this.cardBitmaps[4] = this.loadBitmap("ht3.dmt");
        this.cardBitmaps[5] = this.loadBitmap("redt3.dmt");
        this.cardBitmaps[6] = this.loadBitmap("mh3.dmt");
        ++this.loadProgress;
        MainUI.uiinstance.RefreshViewPos();
        this.cardBitmaps[7] = this.loadBitmap("fk3.dmt");
        this.cardBitmaps[8] = this.loadBitmap("ht4.dmt");
        this.cardBitmaps[9] = this.loadBitmap("redt4.dmt");
        this.cardBitmaps[10] = this.loadBitmap("mh4.dmt");
        this.cardBitmaps[11] = this.loadBitmap("fk4.dmt");
        this.cardBitmaps[12] = this.loadBitmap("ht5.dmt");
        this.cardBitmaps[13] = this.loadBitmap("redt5.dmt");
        ++this.loadProgress;
        MainUI.uiinstance.RefreshViewPos();
        this.cardBitmaps[14] = this.loadBitmap("mh5.dmt");
        this.cardBitmaps[15] = this.loadBitmap("fk5.dmt");
        this.cardBitmaps[16] = this.loadBitmap("ht6.dmt");
        this.cardBitmaps[17] = this.loadBitmap("redt6.dmt");
        this.cardBitmaps[18] = this.loadBitmap("mh6.dmt");
        this.cardBitmaps[19] = this.loadBitmap("fk6.dmt");
        this.cardBitmaps[20] = this.loadBitmap("ht7.dmt");
        ++this.loadProgress;
        MainUI.uiinstance.RefreshViewPos();
        this.cardBitmaps[21] = this.loadBitmap("redt7.dmt");
        this.cardBitmaps[22] = this.loadBitmap("mh7.dmt");
        this.cardBitmaps[23] = this.loadBitmap("fk7.dmt");
        this.cardBitmaps[24] = this.loadBitmap("ht8.dmt");
        this.cardBitmaps[25] = this.loadBitmap("redt8.dmt");
        this.cardBitmaps[26] = this.loadBitmap("mh8.dmt");
        this.cardBitmaps[27] = this.loadBitmap("fk8.dmt");
        this.cardBitmaps[28] = this.loadBitmap("ht9.dmt");
        ++this.loadProgress;
        MainUI.uiinstance.RefreshViewPos();
        this.cardBitmaps[29] = this.loadBitmap("redt9.dmt");
        this.cardBitmaps[30] = this.loadBitmap("mh9.dmt");
        this.cardBitmaps[31] = this.loadBitmap("fk9.dmt");
        this.cardBitmaps[32] = this.loadBitmap("ht10.dmt");
        this.cardBitmaps[33] = this.loadBitmap("redt10.dmt");
        this.cardBitmaps[34] = this.loadBitmap("mh10.dmt");
        this.cardBitmaps[35] = this.loadBitmap("fk10.dmt");
        this.cardBitmaps[36] = this.loadBitmap("ht11.dmt");
        this.cardBitmaps[37] = this.loadBitmap("redt11.dmt");
        this.cardBitmaps[38] = this.loadBitmap("mh11.dmt");
        ++this.loadProgress;
        MainUI.uiinstance.RefreshViewPos();
        this.cardBitmaps[39] = this.loadBitmap("fk11.dmt");
        this.cardBitmaps[40] = this.loadBitmap("ht12.dmt");
        this.cardBitmaps[41] = this.loadBitmap("redt12.dmt");
        this.cardBitmaps[42] = this.loadBitmap("mh12.dmt");
        this.cardBitmaps[43] = this.loadBitmap("fk12.dmt");
        this.cardBitmaps[44] = this.loadBitmap("ht13.dmt");
        this.cardBitmaps[45] = this.loadBitmap("redt13.dmt");
        this.cardBitmaps[46] = this.loadBitmap("mh13.dmt");
        ++this.loadProgress;
        MainUI.uiinstance.RefreshViewPos();
        this.cardBitmaps[47] = this.loadBitmap("fk13.dmt");
        this.cardBitmaps[48] = this.loadBitmap("ht1.dmt");
        this.cardBitmaps[49] = this.loadBitmap("redt1.dmt");
        this.cardBitmaps[50] = this.loadBitmap("mh1.dmt");
        this.cardBitmaps[51] = this.loadBitmap("fk1.dmt");
        this.cardBitmaps[52] = this.loadBitmap("j1.dmt");
        this.cardBitmaps[53] = this.loadBitmap("j2.dmt");
        ++this.loadProgress;
        MainUI.uiinstance.RefreshViewPos();
        // Scaling happens after all 54 loads; in the layout example each face becomes 120 by 151.
        for (int index = 0; index < 54; ++index) {
            this.cardBitmaps[index] = Bitmap.createScaledBitmap(this.cardBitmaps[index], this.cardWidth, this.cardHeight, true);
        }

        // Must come before loadPlayButtons, which rescales this back.
        this.cardBackBitmap = this.loadBitmap("cardback.dmt");
        this.loadPlayButtons();
        this.preloadAnimations();
        this.loadFaceBitmaps();
        ++this.loadProgress;
        MainUI.uiinstance.RefreshViewPos();
    }

    /**
     * Picks the background by Lemon.bgIndex: -1 is a packaged resource used on the start screen, 0
     * to 7 are assets and any other value falls back to the index-0 asset. The result is stretched
     * to the table size, so layoutTable must already have run.
     */
    public void loadBackground() {
        if (this.backgroundBitmap != null) {
            this.backgroundBitmap = null;
        }

        switch (MainUI.uiinstance.Lemon.bgIndex) {
            case -1:
                this.backgroundBitmap = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), com.tongqi.doudizhu.vivo.R.drawable.skbg);
                break;
            case 0:
                this.backgroundBitmap = this.loadBitmap("b0.dmt");
                break;
            case 1:
                this.backgroundBitmap = this.loadBitmap("keji.dmt");
                break;
            case 2:
                this.backgroundBitmap = this.loadBitmap("b2.dmt");
                break;
            case 3:
                this.backgroundBitmap = this.loadBitmap("huawen.dmt");
                break;
            case 4:
                this.backgroundBitmap = this.loadBitmap("b4.dmt");
                break;
            case 5:
                this.backgroundBitmap = this.loadBitmap("b5.dmt");
                break;
            case 6:
                this.backgroundBitmap = this.loadBitmap("xuancai.dmt");
                break;
            case 7:
                this.backgroundBitmap = this.loadBitmap("yama.dmt");
                break;
            default:
                this.backgroundBitmap = this.loadBitmap("b0.dmt");
        }

        this.backgroundBitmap = Bitmap.createScaledBitmap(this.backgroundBitmap, this.tableWidth, this.tableHeight, true);
        // The selection border is reloaded here at card size, so it follows card-size changes only
        // when this method runs again.
        this.selectBorderBitmap = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), com.tongqi.doudizhu.vivo.R.drawable.sel);
        this.selectBorderBitmap = Bitmap.createScaledBitmap(this.selectBorderBitmap, this.cardWidth, this.cardHeight, true);
    }

    /**
     * Rebuilds the card art after a setting change: clears references, rereads the hand, then
     * loads the set chosen by viewCardIndex (1 the large set, 2 style B, anything else style A).
     * The background is left as it is.
     */
    public void refreshTable() {
        this.recycleBitmaps();
        this.loadCards();
        switch (MainUI.uiinstance.Lemon.viewCardIndex) {
            case 0:
                this.loadCardsStyleA();
                break;
            case 1:
                this.loadLargeCards();
                break;
            case 2:
                this.loadCardsStyleB();
                break;
            default:
                this.loadCardsStyleA();
        }

        this.release();
    }

    /**
     * Same order, grouping and finishing steps as loadLargeCards with the style A assets; it also
     * ends with loadProgress at 10.
     */
    public void loadCardsStyleA() {
        this.loadProgress = 0;
        this.cardBitmaps[0] = this.loadBitmap("xs2.dmt");
        this.cardBitmaps[1] = this.loadBitmap("xh2.dmt");
        this.cardBitmaps[2] = this.loadBitmap("xc2.dmt");
        this.cardBitmaps[3] = this.loadBitmap("xd2.dmt");
        this.cardBitmaps[4] = this.loadBitmap("xs3.dmt");
        this.cardBitmaps[5] = this.loadBitmap("xh3.dmt");
        this.cardBitmaps[6] = this.loadBitmap("xc3.dmt");
        ++this.loadProgress;
        MainUI.uiinstance.RefreshViewPos();
        this.cardBitmaps[7] = this.loadBitmap("xd3.dmt");
        this.cardBitmaps[8] = this.loadBitmap("xs4.dmt");
        this.cardBitmaps[9] = this.loadBitmap("xh4.dmt");
        this.cardBitmaps[10] = this.loadBitmap("xc4.dmt");
        this.cardBitmaps[11] = this.loadBitmap("xd4.dmt");
        this.cardBitmaps[12] = this.loadBitmap("xs5.dmt");
        this.cardBitmaps[13] = this.loadBitmap("xh5.dmt");
        ++this.loadProgress;
        MainUI.uiinstance.RefreshViewPos();
        this.cardBitmaps[14] = this.loadBitmap("xc5.dmt");
        this.cardBitmaps[15] = this.loadBitmap("xd5.dmt");
        this.cardBitmaps[16] = this.loadBitmap("xs6.dmt");
        this.cardBitmaps[17] = this.loadBitmap("xh6.dmt");
        this.cardBitmaps[18] = this.loadBitmap("xc6.dmt");
        this.cardBitmaps[19] = this.loadBitmap("xd6.dmt");
        this.cardBitmaps[20] = this.loadBitmap("xs7.dmt");
        ++this.loadProgress;
        MainUI.uiinstance.RefreshViewPos();
        this.cardBitmaps[21] = this.loadBitmap("xh7.dmt");
        this.cardBitmaps[22] = this.loadBitmap("xc7.dmt");
        this.cardBitmaps[23] = this.loadBitmap("xd7.dmt");
        this.cardBitmaps[24] = this.loadBitmap("xs8.dmt");
        this.cardBitmaps[25] = this.loadBitmap("xh8.dmt");
        this.cardBitmaps[26] = this.loadBitmap("xc8.dmt");
        this.cardBitmaps[27] = this.loadBitmap("xd8.dmt");
        this.cardBitmaps[28] = this.loadBitmap("xs9.dmt");
        ++this.loadProgress;
        MainUI.uiinstance.RefreshViewPos();
        this.cardBitmaps[29] = this.loadBitmap("xh9.dmt");
        this.cardBitmaps[30] = this.loadBitmap("xc9.dmt");
        this.cardBitmaps[31] = this.loadBitmap("xd9.dmt");
        this.cardBitmaps[32] = this.loadBitmap("xs10.dmt");
        this.cardBitmaps[33] = this.loadBitmap("xh10.dmt");
        this.cardBitmaps[34] = this.loadBitmap("xc10.dmt");
        ++this.loadProgress;
        MainUI.uiinstance.RefreshViewPos();
        this.cardBitmaps[35] = this.loadBitmap("xd10.dmt");
        this.cardBitmaps[36] = this.loadBitmap("xs11.dmt");
        this.cardBitmaps[37] = this.loadBitmap("xh11.dmt");
        this.cardBitmaps[38] = this.loadBitmap("xc11.dmt");
        this.cardBitmaps[39] = this.loadBitmap("xd11.dmt");
        this.cardBitmaps[40] = this.loadBitmap("xs12.dmt");
        this.cardBitmaps[41] = this.loadBitmap("xh12.dmt");
        ++this.loadProgress;
        MainUI.uiinstance.RefreshViewPos();
        this.cardBitmaps[42] = this.loadBitmap("xc12.dmt");
        this.cardBitmaps[43] = this.loadBitmap("xd12.dmt");
        this.cardBitmaps[44] = this.loadBitmap("xs13.dmt");
        this.cardBitmaps[45] = this.loadBitmap("xh13.dmt");
        this.cardBitmaps[46] = this.loadBitmap("xc13.dmt");
        this.cardBitmaps[47] = this.loadBitmap("xd13.dmt");
        this.cardBitmaps[48] = this.loadBitmap("xs1.dmt");
        this.cardBitmaps[49] = this.loadBitmap("xh1.dmt");
        this.cardBitmaps[50] = this.loadBitmap("xc1.dmt");
        this.cardBitmaps[51] = this.loadBitmap("xd1.dmt");
        ++this.loadProgress;
        MainUI.uiinstance.RefreshViewPos();
        this.cardBitmaps[52] = this.loadBitmap("j1.dmt");
        this.cardBitmaps[53] = this.loadBitmap("j2.dmt");

        for (int index = 0; index < 54; ++index) {
            this.cardBitmaps[index] = Bitmap.createScaledBitmap(this.cardBitmaps[index], this.cardWidth, this.cardHeight, true);
        }

        this.cardBackBitmap = this.loadBitmap("cardback.dmt");
        this.loadPlayButtons();
        this.preloadAnimations();
        this.loadFaceBitmaps();
        ++this.loadProgress;
        MainUI.uiinstance.RefreshViewPos();
    }

    /**
     * Same as loadLargeCards with the style B assets, but loadProgress is raised eight times here,
     * so it ends at 11, still past onDraw's threshold.
     */
    public void loadCardsStyleB() {
        this.loadProgress = 0;
        this.cardBitmaps[0] = this.loadBitmap("s2s.dmt");
        this.cardBitmaps[1] = this.loadBitmap("h2s.dmt");
        this.cardBitmaps[2] = this.loadBitmap("c2s.dmt");
        this.cardBitmaps[3] = this.loadBitmap("d2s.dmt");
        this.cardBitmaps[4] = this.loadBitmap("s3s.dmt");
        this.cardBitmaps[5] = this.loadBitmap("h3s.dmt");
        this.cardBitmaps[6] = this.loadBitmap("c3s.dmt");
        ++this.loadProgress;
        MainUI.uiinstance.RefreshViewPos();
        this.cardBitmaps[7] = this.loadBitmap("d3s.dmt");
        this.cardBitmaps[8] = this.loadBitmap("s4s.dmt");
        this.cardBitmaps[9] = this.loadBitmap("h4s.dmt");
        this.cardBitmaps[10] = this.loadBitmap("c4s.dmt");
        this.cardBitmaps[11] = this.loadBitmap("d4s.dmt");
        this.cardBitmaps[12] = this.loadBitmap("s5s.dmt");
        ++this.loadProgress;
        MainUI.uiinstance.RefreshViewPos();
        this.cardBitmaps[13] = this.loadBitmap("h5s.dmt");
        this.cardBitmaps[14] = this.loadBitmap("c5s.dmt");
        this.cardBitmaps[15] = this.loadBitmap("d5s.dmt");
        this.cardBitmaps[16] = this.loadBitmap("s6s.dmt");
        this.cardBitmaps[17] = this.loadBitmap("h6s.dmt");
        this.cardBitmaps[18] = this.loadBitmap("c6s.dmt");
        this.cardBitmaps[19] = this.loadBitmap("d6s.dmt");
        ++this.loadProgress;
        MainUI.uiinstance.RefreshViewPos();
        this.cardBitmaps[20] = this.loadBitmap("s7s.dmt");
        this.cardBitmaps[21] = this.loadBitmap("h7s.dmt");
        this.cardBitmaps[22] = this.loadBitmap("c7s.dmt");
        this.cardBitmaps[23] = this.loadBitmap("d7s.dmt");
        this.cardBitmaps[24] = this.loadBitmap("s8s.dmt");
        this.cardBitmaps[25] = this.loadBitmap("h8s.dmt");
        this.cardBitmaps[26] = this.loadBitmap("c8s.dmt");
        ++this.loadProgress;
        MainUI.uiinstance.RefreshViewPos();
        this.cardBitmaps[27] = this.loadBitmap("d8s.dmt");
        this.cardBitmaps[28] = this.loadBitmap("s9s.dmt");
        this.cardBitmaps[29] = this.loadBitmap("h9s.dmt");
        this.cardBitmaps[30] = this.loadBitmap("c9s.dmt");
        this.cardBitmaps[31] = this.loadBitmap("d9s.dmt");
        this.cardBitmaps[32] = this.loadBitmap("s10s.dmt");
        ++this.loadProgress;
        MainUI.uiinstance.RefreshViewPos();
        this.cardBitmaps[33] = this.loadBitmap("h10s.dmt");
        this.cardBitmaps[34] = this.loadBitmap("c10s.dmt");
        this.cardBitmaps[35] = this.loadBitmap("d10s.dmt");
        this.cardBitmaps[36] = this.loadBitmap("s11s.dmt");
        this.cardBitmaps[37] = this.loadBitmap("h11s.dmt");
        this.cardBitmaps[38] = this.loadBitmap("c11s.dmt");
        this.cardBitmaps[39] = this.loadBitmap("d11s.dmt");
        ++this.loadProgress;
        MainUI.uiinstance.RefreshViewPos();
        this.cardBitmaps[40] = this.loadBitmap("s12s.dmt");
        this.cardBitmaps[41] = this.loadBitmap("h12s.dmt");
        this.cardBitmaps[42] = this.loadBitmap("c12s.dmt");
        this.cardBitmaps[43] = this.loadBitmap("d12s.dmt");
        this.cardBitmaps[44] = this.loadBitmap("s13s.dmt");
        this.cardBitmaps[45] = this.loadBitmap("h13s.dmt");
        ++this.loadProgress;
        MainUI.uiinstance.RefreshViewPos();
        this.cardBitmaps[46] = this.loadBitmap("c13s.dmt");
        this.cardBitmaps[47] = this.loadBitmap("d13s.dmt");
        this.cardBitmaps[48] = this.loadBitmap("s1s.dmt");
        this.cardBitmaps[49] = this.loadBitmap("h1s.dmt");
        this.cardBitmaps[50] = this.loadBitmap("c1s.dmt");
        this.cardBitmaps[51] = this.loadBitmap("d1s.dmt");
        ++this.loadProgress;
        MainUI.uiinstance.RefreshViewPos();
        this.cardBitmaps[52] = this.loadBitmap("j1.dmt");
        this.cardBitmaps[53] = this.loadBitmap("j2.dmt");

        for (int index = 0; index < 54; ++index) {
            this.cardBitmaps[index] = Bitmap.createScaledBitmap(this.cardBitmaps[index], this.cardWidth, this.cardHeight, true);
        }

        this.cardBackBitmap = this.loadBitmap("cardback.dmt");
        this.loadPlayButtons();
        this.preloadAnimations();
        this.loadFaceBitmaps();
        ++this.loadProgress;
        MainUI.uiinstance.RefreshViewPos();
    }

    /**
     * Linear scan of selectedCards; drawHand calls it for every card in both rows each frame.
     */
    boolean isSelected(int cardIdx) {
        for (int pos = 0; pos < selectedCards.size(); ++pos) {
            if (selectedCards.get(pos).intValue() == cardIdx) {
                return true;
            }
        }

        return false;
    }

    /**
     * Draws one frame. The background always appears; on the start screen, before the start tap,
     * or while loading is below ten steps nothing else is drawn. Otherwise the hand is reread and
     * the local face, hands and seat counts drawn, then the layer for the current state.
     */
    public void onDraw(Canvas canvas) {
        canvas.drawBitmap(this.backgroundBitmap, 0.0F, 0.0F, null);
        if (MainUI.uiinstance.Lemon.bgIndex == -1 || !MainUI.isbeginclick) {
            return;
        }

        // Below ten steps a loader is still running or has not run, and the card slots may not be
        // filled yet.
        if (this.loadProgress < 10) {
            return;
        }

        // Rereading every frame means cards leave the hand rows on the next draw after the game
        // removes them.
        this.loadCards();
        this.drawLastPlay(canvas);
        this.drawSeats(canvas);
        int state = MainUI.uiinstance.GetState();
        DebugLog.log("", "Paint获取状态=" + state);
        switch (state) {
            case 12:
                // States 12, 13 and 16 lay the eight centre backs with their base one score-sign
                // height below the side seats' anchor line; 13 adds the bid buttons and 16 the
                // score text.
                this.drawCardPoints(canvas, this.right / 2 - this.cardStep * 2, this.handPoints[1].y + this.bidZeroBitmap.getHeight());
                this.drawCallScores(canvas);
                break;
            case 13:
                DebugLog.log("debug", "ES_PeopleSelect=" + this.peopleSelectState);
                this.drawCardPoints(canvas, this.right / 2 - this.cardStep * 2, this.handPoints[1].y + this.bidZeroBitmap.getHeight());
                this.drawCallScores(canvas);
                this.drawBidButtons(canvas);
                break;
            case 16:
                this.drawCardPoints(canvas, this.right / 2 - this.cardStep * 2, this.handPoints[1].y + this.bidZeroBitmap.getHeight());
                this.drawScore(canvas);
                this.drawCallScores(canvas);
                DebugLog.log("debug", "选择地主状态" + MainUI.uiinstance.GetState());
                break;
            case 18: {
                this.drawBottomCards(canvas);
                this.seatOrder.clear();
                // The order starts with the seat after the one that just played and ends with that
                // seat: operator 2 gives 3, 0, 1, 2. An unexpected index falls back to 2, 1, 3, 0.
                switch (MainUI.uiinstance.GetJustOperaterIndex()) {
                    case 0:
                        this.seatOrder.add(Integer.valueOf(1));
                        this.seatOrder.add(Integer.valueOf(2));
                        this.seatOrder.add(Integer.valueOf(3));
                        this.seatOrder.add(Integer.valueOf(0));
                        break;
                    case 1:
                        this.seatOrder.add(Integer.valueOf(2));
                        this.seatOrder.add(Integer.valueOf(3));
                        this.seatOrder.add(Integer.valueOf(0));
                        this.seatOrder.add(Integer.valueOf(1));
                        break;
                    case 2:
                        this.seatOrder.add(Integer.valueOf(3));
                        this.seatOrder.add(Integer.valueOf(0));
                        this.seatOrder.add(Integer.valueOf(1));
                        this.seatOrder.add(Integer.valueOf(2));
                        break;
                    case 3:
                        this.seatOrder.add(Integer.valueOf(0));
                        this.seatOrder.add(Integer.valueOf(1));
                        this.seatOrder.add(Integer.valueOf(2));
                        this.seatOrder.add(Integer.valueOf(3));
                        break;
                    default:
                        this.seatOrder.add(Integer.valueOf(2));
                        this.seatOrder.add(Integer.valueOf(1));
                        this.seatOrder.add(Integer.valueOf(3));
                        this.seatOrder.add(Integer.valueOf(0));
                }

                int halfWidth = this.cardWidth / 2;

                for (int pos = 0; pos < this.seatOrder.size(); ++pos) {
                    int seat = this.seatOrder.get(pos).intValue();
                    int playedCount = MainUI.uiinstance.GetChuPokerCount(seat);
                    // Rows of more than eight cards tighten to a third of a card width. Five cards
                    // with cardWidth 120: step 60, width 90 + 4 * 60 = 330, so the row starts 165
                    // left of the seat's centre.
                    int step = playedCount > 8 ? this.cardWidth / 3 : this.cardWidth / 2;
                    int rowWidth = this.cardStep + (playedCount - 1) * step;
                    // The seat GetWantChutIndex reports has its previous row hidden.
                    if (seat != MainUI.uiinstance.GetWantChutIndex()) {
                        if (playedCount > 0) {
                            this.drawPlayedRow(canvas, seat, this.handPoints[seat].x - rowWidth / 2, this.handPoints[seat].y, step, seat);
                        } else if (MainUI.uiinstance.GetChuCheck(seat)
                                && MainUI.uiinstance.GetCardCount(seat) > 0
                                && (!MainUI.uiinstance.IsWaiting() || MainUI.uiinstance.GetCurMaxIndex() != 0)
                                && (!MainUI.uiinstance.IsWaiting() || seat != 0)
                                && !this.isWaitingCard(seat)) {
                            // A pass sign appears only for a seat that played nothing, passes
                            // GetChuCheck, still holds cards, clears both waiting tests and does
                            // not follow a seat that just emptied its hand.
                            canvas.drawBitmap(this.passSignBitmap, (float) (this.handPoints[seat].x - this.signSize.x / 2),
                                    (float) (this.handPoints[seat].y + (this.cardHeight - this.signSize.y) / 2), this.cardPaint);
                        }
                    }
                }

                // Seats with no cards get a finished marker. whoFirstDone is written for each such
                // seat in seat order, so after the loop it holds the highest-numbered empty seat.
                for (int seat = 0; seat < 4; ++seat) {
                    if (seat == 0) {
                        if (MainUI.uiinstance.GetCardCount(0) == 0) {
                            this.labelPaint.setColor(Color.WHITE);
                            this.labelPaint.setTextSize((float) this.cardHeight);
                            canvas.drawBitmap(this.finishedBitmap, (float) (this.right / 2 - this.finishedBitmap.getWidth() / 2), (float) (this.tableHeight - this.cardHeight), this.labelPaint);
                            MainUI.uiinstance.whoFirstDone = 0;
                        }
                    } else if (seat == 1) {
                        if (MainUI.uiinstance.GetCardCount(1) == 0) {
                            // Seat 1's face and marker sit at the right edge one cardGap below the
                            // top; pickSeatBitmap shows the landlord face when seat 1 equals
                            // MQiangCount().
                            canvas.drawBitmap(pickSeatBitmap(MainUI.rightint, 1), (float) (this.right - this.cardStep), (float) (this.top + this.cardGap * 2 - this.cardGap), null);
                            canvas.drawBitmap(this.finishedBitmap, (float) (this.right - this.cardStep - this.finishedBitmap.getWidth()), (float) (this.top + this.cardGap * 2 - this.cardGap), this.labelPaint);
                            MainUI.uiinstance.whoFirstDone = 1;
                        }
                    } else if (seat == 2) {
                        if (MainUI.uiinstance.GetCardCount(2) == 0) {
                            canvas.drawBitmap(pickSeatBitmap(MainUI.firendint, 2), (float) (this.tableWidth / 2 + this.cardStep / 2 + this.cardStep * 2), (float) this.top, null);
                            canvas.drawBitmap(this.finishedBitmap, (float) (this.right / 2 - this.finishedBitmap.getWidth() / 2), (float) (this.top + this.cardHeight), this.labelPaint);
                            MainUI.uiinstance.whoFirstDone = 2;
                        }
                    } else if (seat == 3 && MainUI.uiinstance.GetCardCount(3) == 0) {
                        canvas.drawBitmap(pickSeatBitmap(MainUI.leftint, 3), (float) this.left, (float) (this.top + this.cardGap * 2 - this.cardGap), null);
                        canvas.drawBitmap(this.finishedBitmap, (float) (this.left + pickSeatBitmap(MainUI.leftint, 3).getWidth()), (float) (this.top + this.cardGap * 2 - this.cardGap), this.labelPaint);
                        MainUI.uiinstance.whoFirstDone = 3;
                    }

                    // The two action buttons appear only while the game waits and the local seat
                    // still has cards. With swapButtons the pass image sits at passPoint; without
                    // it the play image does, matching the actions in onPutUp.
                    if (MainUI.uiinstance.IsWaiting() && seat == 0 && MainUI.uiinstance.GetCardCount(0) > 0) {
                        if (MainUI.uiinstance.Lemon.swapButtons) {
                            if (this.selectedButton == 7) {
                                canvas.drawBitmap(this.passButtonPressedBitmap, (float) this.passPoint.x, (float) this.passPoint.y, null);
                            } else {
                                canvas.drawBitmap(this.passButtonBitmap, (float) this.passPoint.x, (float) this.passPoint.y, null);
                            }

                            if (this.selectedButton == 6) {
                                canvas.drawBitmap(this.playButtonPressedBitmap, (float) this.chuPoint.x, (float) this.chuPoint.y, null);
                            } else {
                                canvas.drawBitmap(this.playButtonBitmap, (float) this.chuPoint.x, (float) this.chuPoint.y, null);
                            }
                        }

                        if (!MainUI.uiinstance.Lemon.swapButtons) {
                            if (this.selectedButton == 7) {
                                canvas.drawBitmap(this.playButtonPressedBitmap, (float) this.passPoint.x, (float) this.passPoint.y, null);
                            } else {
                                canvas.drawBitmap(this.playButtonBitmap, (float) this.passPoint.x, (float) this.passPoint.y, null);
                            }

                            if (this.selectedButton == 6) {
                                canvas.drawBitmap(this.passButtonPressedBitmap, (float) this.chuPoint.x, (float) this.chuPoint.y, null);
                            } else {
                                canvas.drawBitmap(this.passButtonBitmap, (float) this.chuPoint.x, (float) this.chuPoint.y, null);
                            }
                        }
                    }
                }
                break;
            }
            case 20: {
                // Result view: every seat's last row is shown at half-card spacing, and finished
                // markers are drawn as in state 18.
                int step = this.cardWidth / 2;
                for (int seat = 0; seat < 4; seat++) {
                    int playedCount = MainUI.uiinstance.GetChuPokerCount(seat);
                    int rowWidth = this.cardStep + (playedCount - 1) * step;
                    if (playedCount > 0) {
                        int rowX = this.handPoints[seat].x - rowWidth / 2;
                        // A row that would start left of 0 is pinned to the left edge instead.
                        this.drawPlayedRow(canvas, seat, rowX < 0 ? this.left : rowX, this.handPoints[seat].y, step, seat);
                    } else {
                        MainUI.uiinstance.GetChuCheck(seat);
                    }

                    if (seat == 0) {
                        if (MainUI.uiinstance.GetCardCount(0) == 0) {
                            this.labelPaint.setColor(Color.WHITE);
                            this.labelPaint.setTextSize((float) this.cardHeight);
                            canvas.drawBitmap(this.finishedBitmap, (float) (this.right / 2 - this.finishedBitmap.getWidth() / 2), (float) (this.tableHeight - this.cardHeight), this.labelPaint);
                            MainUI.uiinstance.whoFirstDone = 0;
                        }
                    } else if (seat == 1) {
                        if (MainUI.uiinstance.GetCardCount(1) == 0) {
                            canvas.drawBitmap(pickSeatBitmap(MainUI.rightint, 1), (float) (this.right - this.cardStep), (float) (this.top + this.cardGap * 2 - this.cardGap), null);
                            canvas.drawBitmap(this.finishedBitmap, (float) (this.right - this.cardStep - this.finishedBitmap.getWidth()), (float) (this.top + this.cardGap * 2 - this.cardGap), this.labelPaint);
                            MainUI.uiinstance.whoFirstDone = 1;
                        }
                    } else if (seat == 2) {
                        if (MainUI.uiinstance.GetCardCount(2) == 0) {
                            canvas.drawBitmap(pickSeatBitmap(MainUI.firendint, 2), (float) (this.tableWidth / 2 + this.cardStep / 2 + this.cardStep * 2), (float) this.top, null);
                            canvas.drawBitmap(this.finishedBitmap, (float) (this.right / 2 - this.finishedBitmap.getWidth() / 2), (float) (this.top + this.cardHeight), this.labelPaint);
                            MainUI.uiinstance.whoFirstDone = 2;
                        }
                    } else if (seat == 3 && MainUI.uiinstance.GetCardCount(3) == 0) {
                        canvas.drawBitmap(pickSeatBitmap(MainUI.leftint, 3), (float) this.left, (float) (this.top + this.cardGap * 2 - this.cardGap), null);
                        canvas.drawBitmap(this.finishedBitmap, (float) (this.left + pickSeatBitmap(MainUI.leftint, 3).getWidth()), (float) (this.top + this.cardGap * 2 - this.cardGap), this.labelPaint);
                        MainUI.uiinstance.whoFirstDone = 3;
                    }

                    if (MainUI.uiinstance.m_panelView.resultShown) {
                        this.labelPaint.setColor(Color.WHITE);
                        this.labelPaint.setTextSize((float) this.cardHeight);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    public void drawCard(Canvas canvas, int idx, int drawX, int drawY) {
        // idx must be a filled image index from 0 to 53.
        canvas.drawBitmap(this.cardBitmaps[idx], (float) drawX, (float) drawY, null);
    }

    /**
     * Draws count cards of cards from startIndex, moving step right after each card that has an
     * image, and returns the x after the last one. Selected cards are raised by selectLift and
     * outlined.
     */
    int drawHand(Canvas canvas, byte[] cards, int startIndex, int count, int drawX, int drawY, int step) {
        for (int pos = 0; pos < count; ++pos) {
            int cardIndex = pos + startIndex;
            int imgIndex = MainUI.uiinstance.GetImgIndex(cards[cardIndex]);
            // An image index of -1 draws nothing and leaves drawX where it was, so empty bytes
            // leave no gap.
            if (imgIndex > -1) {
                if (this.isSelected(cardIndex)) {
                    this.drawCard(canvas, imgIndex, drawX, drawY - this.selectLift);
                    canvas.drawBitmap(this.selectBorderBitmap, (float) drawX, (float) (drawY - this.selectLift), null);
                } else {
                    this.drawCard(canvas, imgIndex, drawX, drawY);
                }

                drawX += step;
            }

            // Cards in the panel view's drag list get the border at drawX - step, which after the
            // advance is where this card was drawn, at its raised height when selected; both
            // branches draw the same thing.
            for (Integer selected : MainUI.uiinstance.m_panelView.selectedCards) {
                int selectedIdx = selected;
                if (cardIndex == selectedIdx) {
                    this.selectPaint.setStrokeWidth(50.0F);
                    if (count - 1 == selectedIdx - startIndex) {
                        int cardTop = this.isSelected(cardIndex) ? drawY - this.selectLift : drawY;
                        int cardLeft = drawX - step;
                        this.selectPaint.setStyle(Paint.Style.FILL);
                        this.selectPaint.setARGB(200, 128, 138, 135);
                        canvas.drawBitmap(this.selectBorderBitmap, (float) cardLeft, (float) cardTop, null);
                    } else {
                        int cardTop = this.isSelected(cardIndex) ? drawY - this.selectLift : drawY;
                        int cardLeft = drawX - step;
                        this.selectPaint.setStyle(Paint.Style.FILL);
                        this.selectPaint.setARGB(200, 128, 138, 135);
                        canvas.drawBitmap(this.selectBorderBitmap, (float) cardLeft, (float) cardTop, null);
                    }
                }
            }
        }

        return drawX;
    }

    /**
     * Like drawHand without selection, but drawX moves for every slot, so an empty byte leaves a
     * gap; returns the x after the last slot.
     */
    int drawRow(Canvas canvas, int seat, byte[] cardArray, int startIndex, int count, int drawX, int drawY, int step, int owner) {
        for (int pos = 0; pos < count; ++pos) {
            int imgIndex = MainUI.uiinstance.GetImgIndex(cardArray[pos + startIndex]);
            if (imgIndex > -1) {
                this.drawCard(canvas, imgIndex, drawX, drawY);
            }

            drawX += step;
        }

        return drawX;
    }

    /**
     * Draws the local hand in one or two rows plus the other seats' counts. Each row's spacing
     * shares the width left after one card across its gaps, capped at two thirds of a card width,
     * and is centred. Example: 11 cards on 1280 with cardWidth 120 give 1160 / 10 = 116, capped to
     * 80, and a margin of (1280 - 120 - 800) / 2 = 180.
     */
    void drawSeats(Canvas canvas) {
        int maxSpacing = this.cardWidth * 2 / 3;
        int handStart = splitIndex;
        if (handStart > 0) {
            // One card has no gaps, so its spacing is simply a card width.
            if (1 == handStart) {
                this.cardSpacing = this.cardWidth;
            } else {
                this.cardSpacing = (this.right - this.left - this.cardWidth) / (handStart - 1);
            }

            if (this.cardSpacing > maxSpacing) {
                this.cardSpacing = maxSpacing;
            }

            // Half of the width left after the row's full span centres it.
            this.handStartOffset = (this.right - this.left - this.cardWidth - (handStart - 1) * this.cardSpacing) / 2;
            this.drawHand(canvas, cardBytes, 0, handStart, this.left + this.handStartOffset, this.handTop, this.cardSpacing);
        } else {
            handStart = 0;
        }

        // The lower row sits one card height above the bottom edge.
        this.handBottomY = this.bottom - this.cardHeight;
        int cardCount = this.remainingCardCount;
        // The lower row uses the same single-card rule; with no cards drawHand draws nothing.
        if (1 == cardCount) {
            this.seatSpacing = this.cardWidth;
        } else {
            this.seatSpacing = (this.right - this.left - this.cardWidth) / (cardCount - 1);
        }

        if (this.seatSpacing > maxSpacing) {
            this.seatSpacing = maxSpacing;
        }

        this.handMargin = (this.right - this.left - this.cardWidth - (cardCount - 1) * this.seatSpacing) / 2;
        this.drawHand(canvas, cardBytes, handStart, cardCount, this.left + this.handMargin, this.handBottomY, this.seatSpacing);
        int fifth = (this.right - this.left) / 5;
        int friendStep = (this.right - this.left - this.cardStep - fifth * 2) / 24;
        this.drawFriendCount(canvas, 2, this.tableWidth / 2 - this.cardWidth, this.top, friendStep);
        int sideHeight = (this.handTop - this.top) * 2 / 3;
        int sideStep = (sideHeight - this.cardGap) / 24;
        this.drawSideCount(canvas, 1, this.right - this.cardStep, this.top + this.cardGap * 2, sideStep);
        this.drawSideCount(canvas, 3, this.left, this.top + this.cardGap * 2, sideStep);
        this.boldPaint.setColor(Color.WHITE);
        this.boldPaint.setTextSize((float) (this.cardHeight / 4));
        // The score text sits at the upper row's top when the hand is split, otherwise at the
        // lower row's top.
        if (this.splitIndex > 0) {
            canvas.drawText("积分:" + MainUI.uiinstance.loadshaer.selfScore, (float) this.left, (float) this.handTop, this.boldPaint);
        } else {
            canvas.drawText("积分:" + MainUI.uiinstance.loadshaer.selfScore, (float) this.left, (float) (this.bottom - this.cardHeight), this.boldPaint);
        }

    }

    /**
     * Copies the seat's played cards into tempCardBytes and draws them as a row.
     */
    void drawPlayedRow(Canvas canvas, int seat, int drawX, int drawY, int step, int owner) {
        int count = MainUI.uiinstance.GetChuCards(seat, this.tempCardBytes);
        this.drawRow(canvas, seat, this.tempCardBytes, 0, count, drawX, drawY, step, owner);
    }

    /**
     * Draws each seat's call-score sign for scores 0 to 3, centred on its hand point; any other
     * score draws nothing.
     */
    public void drawCallScores(Canvas canvas) {
        for (int seat = 0; seat < 4; seat = seat + 1) {
            int shiftX;
            // Side seats' signs move half a card step outward: seat 1 right, seat 3 left.
            if (1 == seat) {
                shiftX = this.cardStep / 2 + 0;
            } else if (3 == seat) {
                shiftX = 0 - this.cardStep / 2;
            } else {
                shiftX = 0;
            }

            int score = MainUI.uiinstance.GetJiaoFen(seat);

            // scoreBitmap keeps the last sign chosen between seats and calls.
            switch (score) {
                case 0:
                    this.scoreBitmap = this.bidZeroBitmap;
                    break;
                case 1:
                    this.scoreBitmap = this.score1Bitmap;
                    break;
                case 2:
                    this.scoreBitmap = this.score2Bitmap;
                    break;
                case 3:
                    this.scoreBitmap = this.score3Bitmap;
            }

            if (score == 0 || score == 1 || score == 2 || score == 3) {
                canvas.drawBitmap(this.scoreBitmap, (float) (this.handPoints[seat].x - this.signSize.x / 2 + shiftX), (float) (this.handPoints[seat].y + (this.cardHeight - this.signSize.y) / 2), this.cardPaint);
            }
        }

    }

    /**
     * Draws seat 2's card back, card count in the highlight colour and face to the right, but only
     * off the start screen and while the seat still has cards.
     */
    void drawFriendCount(Canvas canvas, int seat, int drawX, int drawY, int step) {
        int cardCount = MainUI.uiinstance.GetCardCount(seat);
        if (MainUI.uiinstance.Lemon.bgIndex != -1) {
            this.boldPaint.setColor(Color.WHITE);
            float textSize = (float) (this.cardHeight / 4);
            this.boldPaint.setTextSize(textSize);
            this.countPaint.setColor(MainUI.uiinstance.getResources().getColor(com.tongqi.doudizhu.vivo.R.color.common_color_ffea00));
            this.countPaint.setTextSize(textSize);
            String scoreText = "积分:" + MainUI.uiinstance.loadshaer.getFriendScore();
            Rect bounds = new Rect();
            // The score text is measured only to get a line height; the count is drawn two such
            // heights below drawY.
            this.boldPaint.getTextBounds(scoreText, 0, scoreText.length(), bounds);
            int textHeight = bounds.height();
            if (cardCount != 0) {
                canvas.drawBitmap(this.cardBackBitmap, (float) drawX, (float) drawY, null);
                // Records the spot just right of the back, where the face is drawn.
                this.nameX = this.cardStep + drawX;
                this.nameY = drawY;
                canvas.drawText(MainUI.uiinstance.GetCardCount(seat) + "张", (float) drawX, (float) (drawY + textHeight * 2), this.countPaint);
                canvas.drawBitmap(this.pickSeatBitmap(MainUI.firendint, 2), (float) (drawX + this.cardStep), (float) drawY, null);
            }
        }

    }

    /**
     * Draws a side seat's back, face and card count; seat 3 also draws the base score and multiple
     * through drawScore and records countX and countY. Seats other than 1 and 3 draw nothing.
     */
    void drawSideCount(Canvas canvas, int seat, int drawX, int drawY, int step) {
        int cardCount = MainUI.uiinstance.GetCardCount(seat);
        if (MainUI.uiinstance.Lemon.bgIndex != -1) {
            if (seat != 1) {
                if (seat == 3) {
                    this.boldPaint.setColor(Color.WHITE);
                    float textSize = (float) (this.cardHeight / 4);
                    this.boldPaint.setTextSize(textSize);
                    this.countPaint.setColor(MainUI.uiinstance.getResources().getColor(com.tongqi.doudizhu.vivo.R.color.common_color_ffea00));
                    this.countPaint.setTextSize(textSize);
                    String scoreText = "积分:" + MainUI.uiinstance.loadshaer.getLeftScore();
                    Rect bounds = new Rect();
                    this.boldPaint.getTextBounds(scoreText, 0, scoreText.length(), bounds);
                    int textHeight = bounds.height();
                    this.drawScore(canvas);
                    if (cardCount != 0) {
                        // The back sits half a cardGap above drawY, the face a full cardGap above
                        // it, and the count one text height below.
                        canvas.drawBitmap(this.cardBackBitmap, (float) drawX, (float) (drawY - this.cardGap / 2), null);
                        this.countX = drawX;
                        this.countY = drawY - this.cardGap / 2;
                        canvas.drawBitmap(pickSeatBitmap(MainUI.leftint, 3), (float) drawX, (float) (drawY - this.cardGap), null);
                        canvas.drawText(MainUI.uiinstance.GetCardCount(seat) + "张", (float) (drawX + 10), (float) (drawY + textHeight), this.countPaint);
                    }
                }
            } else {
                this.boldPaint.setColor(Color.WHITE);
                float textSize = (float) (this.cardHeight / 4);
                this.boldPaint.setTextSize(textSize);
                this.countPaint.setColor(MainUI.uiinstance.getResources().getColor(com.tongqi.doudizhu.vivo.R.color.common_color_ffea00));
                this.countPaint.setTextSize(textSize);
                String scoreText = "积分:" + MainUI.uiinstance.loadshaer.getRightScore();
                Rect bounds = new Rect();
                this.boldPaint.getTextBounds(scoreText, 0, scoreText.length(), bounds);
                int textHeight = bounds.height();
                if (cardCount != 0) {
                    canvas.drawBitmap(this.cardBackBitmap, (float) drawX, (float) (drawY - this.cardGap / 2), null);
                    // Seat 1's face is drawn 10 px left of its back.
                    canvas.drawBitmap(pickSeatBitmap(MainUI.rightint, 1), (float) (drawX - 10), (float) (drawY - this.cardGap), null);
                    canvas.drawText(MainUI.uiinstance.GetCardCount(seat) + "张", (float) (drawX + 10), (float) (drawY + textHeight), this.countPaint);
                }
            }
        }

    }

    /**
     * Handles a touch start. In state 20 it opens the next-game prompt; on the start screen it
     * tests the start area; otherwise it marks the pressed button for the next draw and offers the
     * touch to handleCardTap.
     */
    void onPutDown(float rawX, float rawY) {
        System.out.println("PutDown");
        this.selectedButton = -1;
        // The start area is given as fractions of the table: x 0.30 to 0.46 and y 0.72 to 0.95, so
        // on 1280 by 720 x runs 384 to 588 and y 518 to 684.
        float ratioX = rawX / this.tableWidth;
        float ratioY = rawY / this.tableHeight;
        if (MainUI.uiinstance.GetState() == 20) {
            MainUI.uiinstance.overNewAlert();
            return;
        }

        if (MainUI.uiinstance.Lemon.bgIndex == -1) {
            double relX = ratioX;
            if (relX > 0.3D && relX < 0.46D && ratioY > 0.72D && ratioY < 0.95D) {
                System.out.println("您点击了开始");
                // Sets the begin flag, resets and initialises the game, loads settings, then loads
                // the background for bgIndex as it stands after that, hides the new-game button
                // and advances the game.
                MainUI.isbeginclick = true;
                MainUI.uiinstance.WholeInit();
                MainUI.uiinstance.Lemon.checkSignature(7);
                MainUI.uiinstance.InitData();
                MainUI.uiinstance.Lemon.loadSettings();
                this.loadBackground();
                MainUI.uiinstance.m_btnNew.setVisibility(View.GONE);
                MainUI.uiinstance.m_panelView.advanceGame();
                MainUI.uiinstance.Lemon.playEffect(1);
            } else {
                // A touch outside the area clears the begin flag.
                MainUI.isbeginclick = false;
            }

            return;
        }

        int state = MainUI.uiinstance.GetState();
        switch (state) {
            // Bid tests use strict bounds like onPutUp; a later match overwrites an earlier one,
            // and the card tap is tried after the buttons.
            case 13:
                Point bidPt = this.bidPoint0;
                if (rawX > (float) bidPt.x && rawX < (float) (bidPt.x + this.buttonSize.x) && rawY > (float) bidPt.y && rawY < (float) (bidPt.y + this.buttonSize.y)) {
                    this.selectedButton = 8;
                    MainUI.uiinstance.m_panelView.invalidate();
                }

                bidPt = this.bidPoint1;
                if (rawX > (float) bidPt.x && rawX < (float) (bidPt.x + this.buttonSize.x) && rawY > (float) bidPt.y && rawY < (float) (bidPt.y + this.buttonSize.y)) {
                    this.selectedButton = 9;
                    MainUI.uiinstance.m_panelView.invalidate();
                }

                bidPt = this.bidPoint2;
                if (rawX > (float) bidPt.x && rawX < (float) (bidPt.x + this.buttonSize.x) && rawY > (float) bidPt.y && rawY < (float) (bidPt.y + this.buttonSize.y)) {
                    this.selectedButton = 10;
                    MainUI.uiinstance.m_panelView.invalidate();
                }

                bidPt = this.bidPoint3;
                if (rawX > (float) bidPt.x && rawX < (float) (bidPt.x + this.buttonSize.x) && rawY > (float) bidPt.y && rawY < (float) (bidPt.y + this.buttonSize.y)) {
                    this.selectedButton = 11;
                    MainUI.uiinstance.m_panelView.invalidate();
                }

                if (MainUI.uiinstance.m_panelView.handleCardTap(rawX, rawY)) {
                    MainUI.uiinstance.m_panelView.invalidate();
                }
                break;
            case 18:
                // Play-phase buttons and card taps respond only while IsWaiting is true; a handled
                // card tap redraws and returns.
                if (MainUI.uiinstance.IsWaiting()) {
                    Point buttonPt = this.chuPoint;
                    if (rawX > (float) buttonPt.x && rawX < (float) (buttonPt.x + this.buttonSize.x) && rawY > (float) buttonPt.y && rawY < (float) (buttonPt.y + this.buttonSize.y)) {
                        this.selectedButton = 6;
                        MainUI.uiinstance.m_panelView.invalidate();
                    }

                    buttonPt = this.passPoint;
                    if (rawX > (float) buttonPt.x && rawX < (float) (buttonPt.x + this.buttonSize.x) && rawY > (float) buttonPt.y && rawY < (float) (buttonPt.y + this.buttonSize.y)) {
                        this.selectedButton = 7;
                        MainUI.uiinstance.m_panelView.invalidate();
                    }

                    if (MainUI.uiinstance.m_panelView.handleCardTap(rawX, rawY)) {
                        MainUI.uiinstance.m_panelView.invalidate();
                        return;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing; refreshTable calls it last.
     */
    public void release() {
    }
}
