/*
 * Exercises GameEngine directly, without Android. cards() turns rank strings into the engine's
 * byte codes and an() feeds their counts to analyze. The playing and following helpers write
 * engine fields by hand to put a table mid-game, with seat 0 either leading or answering seat 2.
 * The tests then call the engine's bidding, playing and hint methods and check the states, counts,
 * multipliers and seats these leave. The last test plays forty seeded games to the end, checking
 * every play against the one before it.
 */
package com.lemon.play.doudizhu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import org.junit.Test;

public class GameEngineTest {

	static final String STRONG = "xX2222AAAKKQQJJT9";
	static final String WEAK = "33445566778899TTJ";

	// Cards written as ranks: 3-9, T, J, Q, K, A, 2, x small joker, X big joker; the n-th copy
	// of a rank in one string gets suit n.
	static byte[] cards(String s) {
		byte[] out = new byte[s.length()];
		int[] seen = new int[18];
		for (int i = 0; i < s.length(); i++) {
			// The three dots fill indexes 0-2, so a rank's index in this string is its order: 3 is
			// 3, A is 14, 2 is 15, and the jokers are 16 and 17, which is why seen has 18 slots.
			int o = "...3456789TJQKA2xX".indexOf(s.charAt(i));
			// The jokers get codes 53 and 54, and a 2 gets codes 1-4. Any other rank o gets
			// (o-2)*4 plus its copy number, so the first 3 is 5 and the first A is 49. A character
			// outside the string gives -1 and fails on seen[-1].
			if (o == 16 || o == 17)
				out[i] = (byte) (o + 37);
			else
				out[i] = (byte) ((o == 15 ? 0 : o - 2) * 4 + seen[o] + 1);
			seen[o]++;
		}
		return out;
	}

	/**
	 * prefer is the type of the play being answered, or 0 when there is none; beats() reads the
	 * challenger with the defender's type, as playGame does for each follow.
	 */
	static GameEngine.Play an(String s, int prefer) {
		byte[] c = cards(s);
		return GameEngine.analyze(GameEngine.countOf(c, c.length), c.length, prefer);
	}

	/**
	 * main is the order of the top card of a run or of the repeated group, for example 7 for 34567
	 * and 5 for 555534.
	 */
	static void kind(String s, int type, int main) {
		GameEngine.Play p = an(s, 0);
		assertNotNull(s, p);
		assertEquals(s, type, p.type);
		assertEquals(s, main, p.main);
	}

	static boolean beats(String a, String b) {
		GameEngine.Play pb = an(b, 0);
		GameEngine.Play pa = an(a, pb.type);
		return GameEngine.beats(pa, pb.type, pb.main, pb.n);
	}

	/**
	 * The hand is sorted after copying, so indexes into hands[seat] follow the engine's sort and
	 * not the order of the string.
	 */
	static void setHand(GameEngine e, int seat, String s) {
		byte[] c = cards(s);
		System.arraycopy(c, 0, e.hands[seat], 0, c.length);
		e.counts[seat] = c.length;
		GameEngine.sortCards(e.hands[seat], c.length);
	}

	/**
	 * Puts the engine straight into play state 17 with seat 0 to lead a fresh round and the given
	 * seat as landlord, skipping the deal and the bidding.
	 */
	static GameEngine playing(int landlord) {
		GameEngine e = new GameEngine();
		e.state = 17;
		e.begun = true;
		e.landlord = landlord;
		e.turn = 0;
		e.leading = true;
		e.lastPlayer = 0;
		return e;
	}

	/** Seat 0 to follow the given play of seat 2 (seat 1 landlord). */
	static GameEngine following(String last) {
		// lastPlayer 2 and leading false make seat 0 the one to answer, and lastType, lastMain and
		// lastLen hold what a follow must beat.
		GameEngine e = playing(1);
		GameEngine.Play p = an(last, 0);
		e.leading = false;
		e.lastPlayer = 2;
		e.lastType = p.type;
		e.lastMain = p.main;
		e.lastLen = p.n;
		return e;
	}

	static void select(GameEngine e, String s) {
		byte[] c = cards(s);
		e.SetSelPokers(c, c.length);
	}

	static int indexOf(GameEngine e, int order) {
		for (int i = 0; i < e.counts[0]; i++)
			if (GameEngine.order(e.hands[0][i]) == order)
				return i;
		return -1;
	}

	@Test
	public void recognisesEveryKind() {
		kind("5", 89, 5);
		kind("99", 90, 9);
		kind("QQQ", 98, 12);
		kind("QQQ3", 97, 12);
		kind("QQQ33", 96, 12);
		kind("7777", 91, 7);
		kind("xX", 91, 17);
		kind("555534", 92, 5);
		kind("55553344", 88, 5);
		kind("34567", 100, 7);
		kind("TJQKA", 100, 14);
		kind("334455", 99, 5);
		kind("333444", 95, 4);
		kind("33344456", 94, 4);
		kind("3334445566", 93, 4);
		assertNull(an("JQKA2", 0)); // a straight stops at A
		assertNull(an("KKAA22", 0));
		assertNull(an("34", 0));
		assertNull(an("3345", 0));
		assertNull(an("2x", 0));
		// Nine cards fit neither a bare plane (6), a plane with two singles (8) nor one with two
		// pairs (10).
		assertNull(an("333444556", 0));
		assertNull(an("3334445567", 0)); // plane with pairs needs pairs
	}

	@Test
	public void comparesPlays() {
		assertTrue(beats("7777", "34567")); // bomb over a non-bomb
		assertTrue(beats("3333", "22"));
		assertTrue(beats("xX", "2222")); // rocket over a bomb
		assertFalse(beats("2222", "xX"));
		assertTrue(beats("8888", "7777"));
		assertFalse(beats("6666", "7777"));
		assertTrue(beats("45678", "34567"));
		assertFalse(beats("456789", "34567")); // length mismatch
		assertFalse(beats("99", "8"));
		assertTrue(beats("x", "2"));
		// An equal play does not beat: the challenger's main must be higher.
		assertFalse(beats("33", "33"));
		assertTrue(beats("444555", "333444"));
		assertTrue(beats("44455567", "33344489"));
		assertTrue(beats("4445556677", "3334445566"));
		assertTrue(beats("666634", "555534"));
		assertTrue(beats("66663344", "55553344"));
		// KKK3 beats QQQA despite its lower single, but KKK33 is another type and cannot answer a
		// triple with one card.
		assertTrue(beats("KKK3", "QQQA"));
		assertFalse(beats("KKK33", "QQQA"));
	}

	@Test
	public void checksSeatZeroSelection() {
		// While answering 88, PeopleCanChu gives -4 for no selection, -1 for cards that form no
		// play or are not all in the hand, -2 for another type, -3 for a play that is too low, and
		// 0 for a legal pair or a bomb.
		GameEngine e = following("88");
		setHand(e, 0, "3477999TT5555");
		select(e, "");
		assertEquals(-4, e.PeopleCanChu());
		select(e, "34");
		assertEquals(-1, e.PeopleCanChu());
		select(e, "TTT"); // not in the hand
		assertEquals(-1, e.PeopleCanChu());
		select(e, "999");
		assertEquals(-2, e.PeopleCanChu());
		select(e, "77");
		assertEquals(-3, e.PeopleCanChu());
		select(e, "TT");
		assertEquals(0, e.PeopleCanChu());
		select(e, "5555");
		assertEquals(0, e.PeopleCanChu());

		// When leading, any legal play is accepted, and a pass is refused without moving the turn,
		// the hand size or seat 0's check flag.
		e.leading = true;
		select(e, "999");
		assertEquals(0, e.PeopleCanChu());
		assertFalse(e.ChuPai2_Guo()); // no passing when leading
		assertEquals(0, e.turn);
		assertEquals(13, e.GetCardCount(0));
		assertFalse(e.GetChuCheck(0));
	}

	@Test
	public void callAndRobDoubleAndLastCallerIsLandlord() {
		GameEngine e = new GameEngine();
		// The seed fixes the deal, and the two computer hands are then overwritten, strong for
		// seat 1 and weak for seat 2, so their bids are predictable.
		e.random = new Random(1);
		e.PutCard();
		e.bidder = 0;
		setHand(e, 1, STRONG);
		setHand(e, 2, WEAK);
		// QiangDiZhu is true when seat 0 must decide. Seat 0 calling makes the multiplier 2 and
		// seat 1 robbing makes it 4. Seat 2 declines, so bidding ends in state 13 with seat 1, the
		// last to call or rob, as landlord.
		assertTrue(e.QiangDiZhu());
		assertEquals(1, e.GetBeiShu());
		assertFalse(e.GetQiangCheck(0));
		e.QiangDiZhu2(true);
		assertEquals(2, e.GetBeiShu());
		assertFalse(e.QiangDiZhu());
		assertEquals(1, e.GetJustOperaterIndex());
		assertTrue(e.GetIsQiang(1));
		assertEquals(4, e.GetBeiShu());
		assertFalse(e.QiangDiZhu());
		assertFalse(e.GetIsQiang(2));
		assertTrue(e.GetQiangCheck(2));
		assertEquals(13, e.GetState());
		assertEquals(1, e.GetDiZhuIndex());
		// The landlord goes from 17 to 20 cards, play starts in state 17, and the landlord leads.
		e.DaDi();
		assertEquals(17, e.GetState());
		assertEquals(20, e.GetCardCount(1));
		assertEquals(-1, e.GetWantChutIndex());
		assertEquals(1, e.turn);
	}

	@Test
	public void nobodyCallingRedeals() {
		GameEngine e = new GameEngine();
		e.random = new Random(2);
		// Seats 1 and 2 decline first, and then seat 0 is asked; its decline as well sends the
		// engine back to state 10 with no landlord and the multiplier left at 1.
		e.PutCard();
		e.bidder = 1;
		setHand(e, 1, WEAK);
		setHand(e, 2, WEAK);
		assertFalse(e.QiangDiZhu());
		assertFalse(e.QiangDiZhu());
		assertTrue(e.QiangDiZhu());
		e.QiangDiZhu2(false);
		assertEquals(10, e.GetState());
		assertEquals(-1, e.GetDiZhuIndex());
		assertEquals(1, e.GetBeiShu());
	}

	@Test
	public void bombDoublesMultiplier() {
		GameEngine e = following("88");
		e.beiShu = 2;
		setHand(e, 0, "55553");
		select(e, "5555");
		assertEquals(11, e.ChuPai2());
		assertEquals(4, e.GetBeiShu());
		assertEquals(91, e.GetChuType(0));
		assertEquals(5, e.GetLastMaxPokerOrder());
		assertEquals(1, e.GetCardCount(0));
		assertEquals(1, e.GetWantChutIndex());
	}

	@Test
	public void twoPassesStartNewRoundForLastPlayer() {
		// Neither farmer's 3-9 can beat a 2 (order 15). After both pass, every shown play and pass
		// mark is cleared and ChuPai returns 10, so seat 0 leads again.
		GameEngine e = playing(0);
		setHand(e, 0, "234");
		setHand(e, 1, "3456789");
		setHand(e, 2, "3456789");
		select(e, "2");
		assertEquals(11, e.ChuPai2());
		assertTrue(e.GetJustChuIsFirst());
		assertEquals(15, e.GetLastMaxPokerOrder());
		assertEquals(12, e.ChuPai());
		assertTrue(e.GetChuCheck(1));
		assertEquals(2, e.GetWantChutIndex());
		assertEquals(12, e.ChuPai());
		assertEquals(-1, e.GetWantChutIndex());
		assertEquals(0, e.turn);
		for (int s = 0; s < 3; s++) {
			assertEquals(0, e.GetChuPokerCount(s));
			assertFalse(e.GetChuCheck(s));
		}
		assertEquals(10, e.ChuPai());
		select(e, "3");
		assertEquals(11, e.ChuPai2());
		assertTrue(e.GetJustChuIsFirst());
	}

	@Test
	public void computerFollowsSmallestAndSparesPartner() {
		// Farmer 1 could beat the 3 with its 9 but leaves its partner's card. The landlord answers
		// with 9, the lowest single that keeps 7777 whole, and goes from six cards to five.
		GameEngine e = playing(2);
		setHand(e, 0, "3KK");
		setHand(e, 1, "9Q");
		setHand(e, 2, "77779K");
		select(e, "3");
		assertEquals(11, e.ChuPai2());
		assertEquals(12, e.ChuPai()); // farmer 1 leaves its partner's 3
		assertEquals(11, e.ChuPai()); // landlord follows with its 9, keeping the bomb
		assertEquals(9, e.GetLastMaxPokerOrder());
		assertEquals(89, e.GetChuType(2));
		assertEquals(5, e.GetCardCount(2));
	}

	@Test
	public void hintsPickSmallestAllowedPlay() {
		int[] out = new int[32];
		// The hint gives 6, the lowest single over 5; against 88 it gives 99 rather than breaking
		// the 5555 bomb.
		GameEngine e = following("5");
		setHand(e, 0, "3669K2xX");
		assertTrue(e.GetTiShi());
		assertEquals(1, e.GetTiShiIndex(out));
		assertEquals(6, GameEngine.order(e.hands[0][out[0]]));

		e = following("88");
		setHand(e, 0, "77TT995555");
		assertTrue(e.GetTiShi());
		assertEquals(2, e.GetTiShiIndex(out));
		assertEquals(9, GameEngine.order(e.hands[0][out[0]]));
		assertEquals(9, GameEngine.order(e.hands[0][out[1]]));

		e = following("xX");
		setHand(e, 0, "2222");
		assertFalse(e.GetTiShi());
		assertEquals(0, e.GetTiShiIndex(out));

		// following a triple with a single: the chosen kicker is kept
		e = following("5553");
		// With a 6 and the K chosen, the hint completes 666 with K as the single; the indexes run
		// from high cards to low, so K comes first and a 6 last.
		setHand(e, 0, "66677739K");
		assertTrue(e.GetTiShiAsSelect(new int[] { indexOf(e, 6), indexOf(e, 13) }, 2));
		assertEquals(4, e.GetTiShiIndex(out));
		assertEquals(13, GameEngine.order(e.hands[0][out[0]]));
		assertEquals(6, GameEngine.order(e.hands[0][out[3]]));

		// leading: the two ends of a straight complete it
		e = playing(0);
		setHand(e, 0, "34567TTQ2");
		// The 3 and the 7 chosen are filled in with 4, 5 and 6, and the indexes again run from 7
		// down to 3.
		assertTrue(e.GetTiShiAsSelect(new int[] { indexOf(e, 3), indexOf(e, 7) }, 2));
		int n = e.GetTiShiIndex(out);
		assertEquals(5, n);
		for (int i = 0; i < n; i++)
			assertEquals(7 - i, GameEngine.order(e.hands[0][out[i]]));
	}

	/** Plays one seeded game; seat 0 bids at random and takes the hint or passes. */
	static void playGame(long seed) {
		GameEngine e = new GameEngine();
		e.random = new Random(seed);
		e.InitData();
		int result = -1, played = 0, steps = 0;
		int[] idx = new int[32];
		byte[] hand = new byte[64], buf = new byte[32];
		while (result < 0) {
			// The step guard turns an endless loop into a failure that names the seed.
			assertTrue("seed " + seed + " never ends", ++steps < 3000);
			switch (e.GetState()) {
			case 10:
				e.Clear();
				e.PutCard();
				break;
			case 12:
				if (e.QiangDiZhu())
					e.QiangDiZhu2(e.random.nextBoolean());
				break;
			case 13:
				e.DaDi();
				break;
			case 17:
				// The last play and the lead flag are saved before ChuPai, because the next play
				// is judged against them.
				int type = e.lastType, main = e.lastMain, len = e.lastLen;
				boolean lead = e.leading;
				int seat = e.turn, before = e.GetCardCount(seat);
				// ChuPai returns 10 when seat 0 must act, 11 after a computer seat played, 12
				// after one passed, and otherwise the seat that went out.
				int r = e.ChuPai();
				if (r == 10) {
					// GetCards copies seat 0's hand so the hinted indexes can be turned back into
					// card codes; ChuPai2 returns 0 when that play empties the hand.
					if (e.GetTiShi()) {
						int n = e.GetTiShiIndex(idx);
						e.GetCards(0, hand);
						byte[] sel = new byte[25];
						for (int i = 0; i < n; i++)
							sel[i] = hand[idx[i]];
						e.SetSelPokers(sel, n);
						assertEquals(0, e.PeopleCanChu());
						r = e.ChuPai2();
						if (r == 0)
							result = 0;
					} else {
						// Seat 0 passes only when it has no hint, which is required never to
						// happen while it leads.
						assertFalse(lead);
						assertTrue(e.ChuPai2_Guo());
						continue;
					}
				} else if (r != 11 && r != 12) {
					result = r;
				}
				if (r == 12) {
					assertFalse(lead);
					continue;
				}
				// Each play must read as a valid kind, be marked first exactly when it led, beat
				// the play it answered, and keep all 54 cards accounted for between the table and
				// the hands.
				int n = e.GetChuCards(seat, buf);
				assertEquals(before - n, e.GetCardCount(seat));
				GameEngine.Play p = GameEngine.analyze(GameEngine.countOf(buf, n), n, lead ? 0 : type);
				assertNotNull(p);
				assertEquals(lead, e.GetJustChuIsFirst());
				assertTrue(lead || GameEngine.beats(p, type, main, len));
				played += n;
				assertEquals(54, played + e.GetCardCount(0) + e.GetCardCount(1) + e.GetCardCount(2));
				break;
			default:
				throw new AssertionError("state " + e.GetState());
			}
		}
		assertEquals(0, e.GetCardCount(result));
		assertFalse(e.IsBegined());
	}

	@Test
	public void seededGamesEndWithLegalPlays() {
		for (long seed = 1; seed <= 40; seed++)
			playGame(seed);
	}
}
