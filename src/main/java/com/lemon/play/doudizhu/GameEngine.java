package com.lemon.play.doudizhu;

import java.util.ArrayList;
import java.util.Random;

/**
 * Rules of three-player Dou Di Zhu behind MainUI's engine calls.
 * Seats: 0 bottom (the player), 1 right, 2 left; turns go 0 -> 1 -> 2 -> 0.
 * A card is a byte: face index + 1 (1..54), face = rank slot * 4 + suit, slot 0 is the 2,
 * slots 1..12 are 3..A; 53 small joker, 54 big joker. Orders: 3..14 for 3..A, 15 the 2,
 * 16 small joker, 17 big joker.
 */
public class GameEngine {

	// Kinds of play as GetChuType reports them.
	static final int FOUR_TWO_PAIRS = 88, SINGLE = 89, PAIR = 90, BOMB = 91, FOUR_TWO = 92,
			PLANE_PAIRS = 93, PLANE_SINGLES = 94, PLANE = 95, TRIPLE_PAIR = 96,
			TRIPLE_SINGLE = 97, TRIPLE = 98, PAIRS = 99, STRAIGHT = 100;
	// The order analyze() tries the kinds in when no kind is preferred.
	static final int[] KINDS = { BOMB, SINGLE, PAIR, TRIPLE, TRIPLE_SINGLE, TRIPLE_PAIR, STRAIGHT,
			PAIRS, PLANE, FOUR_TWO, FOUR_TWO_PAIRS, PLANE_SINGLES, PLANE_PAIRS };
	// Computer bidding thresholds on handStrength().
	static final int CALL_POINTS = 7, ROB_POINTS = 10;

	/** A play as card counts per order (use[3..17]) with its kind, main order and size. */
	static class Play {
		int[] use;
		int type, main, n;

		Play(int[] use, int type, int main, int n) {
			this.use = use;
			this.type = type;
			this.main = main;
			this.n = n;
		}
	}

	Random random = new Random();

	int state = 10;
	boolean waiting, begun;

	// hands in display order (see sortCards)
	byte[][] hands = new byte[3][20];
	int[] counts = new int[3];
	byte[] bottom = new byte[3];

	// bidding
	int bidder = -1; // seat to bid next
	int bidsDone;
	int lastCaller = -1;
	boolean[] hasBid = new boolean[3];
	boolean[] called = new boolean[3];
	int justOperator = -1;
	int beiShu = 1;
	int landlord = -1;

	// play: turn is the seat to act; leading means it starts a new round
	int turn = -1;
	boolean leading;
	byte[][] plays = new byte[3][20];
	int[] playCounts = new int[3];
	int[] playTypes = new int[3];
	boolean[] passed = new boolean[3];
	int passes; // passes in a row since the last play
	int lastPlayer = -1, lastType, lastMain, lastLen; // the play to beat
	int lastMaxOrder;
	boolean justFirst;

	// seat 0's selection and the current hint (card bytes)
	byte[] sel = new byte[25];
	int selCount;
	byte[] hint = new byte[20];
	int hintCount;

	// ---------------------------------------------------------------- cards

	static int order(int b) {
		int f = b - 1;
		if (f == 52)
			return 16;
		if (f == 53)
			return 17;
		int slot = f / 4;
		return slot == 0 ? 15 : slot + 2;
	}

	static int suit(int b) {
		return b > 52 ? 0 : (b - 1) % 4;
	}

	/** Sorts into display order: descending order, ties by suit ascending. */
	static void sortCards(byte[] c, int n) {
		for (int i = 1; i < n; i++) {
			byte b = c[i];
			int key = order(b) * 8 - suit(b);
			int j = i - 1;
			while (j >= 0 && order(c[j]) * 8 - suit(c[j]) < key) {
				c[j + 1] = c[j];
				j--;
			}
			c[j + 1] = b;
		}
	}

	static int[] countOf(byte[] c, int n) {
		int[] cnt = new int[18];
		for (int i = 0; i < n; i++)
			cnt[order(c[i])]++;
		return cnt;
	}

	static int sum(int[] cnt) {
		int s = 0;
		for (int o = 3; o <= 17; o++)
			s += cnt[o];
		return s;
	}

	int[] handCounts(int seat) {
		return countOf(hands[seat], counts[seat]);
	}

	// ---------------------------------------------------------------- patterns

	/** The lowest order holding exactly c cards, or -1. */
	static int groupOf(int[] cnt, int c) {
		for (int o = 3; o <= 17; o++)
			if (cnt[o] == c)
				return o;
		return -1;
	}

	/** k consecutive orders ending at top (at most A) with c cards each (at least c unless exact). */
	static boolean isRun(int[] cnt, int top, int k, int c, boolean exact) {
		if (top > 14 || top - k + 1 < 3)
			return false;
		for (int o = top - k + 1; o <= top; o++)
			if (exact ? cnt[o] != c : cnt[o] < c)
				return false;
		return true;
	}

	static int runTop(int[] cnt, int k, int c, boolean exact) {
		for (int top = 14; top >= 2 + k; top--)
			if (isRun(cnt, top, k, c, exact))
				return top;
		return -1;
	}

	/** After taking used cards from each of the k orders ending at top, the rest are pairs. */
	static boolean evenRest(int[] cnt, int top, int k, int used) {
		if (cnt[16] + cnt[17] > 0)
			return false;
		for (int o = 3; o <= 15; o++) {
			int c = cnt[o] - (o > top - k && o <= top ? used : 0);
			if (c % 2 != 0)
				return false;
		}
		return true;
	}

	/** The main order of the n cards counted in cnt read as the given kind, or -1. */
	static int fit(int type, int[] cnt, int n) {
		switch (type) {
		case SINGLE:
			return n == 1 ? groupOf(cnt, 1) : -1;
		case PAIR:
			return n == 2 ? groupOf(cnt, 2) : -1;
		case TRIPLE:
			return n == 3 ? groupOf(cnt, 3) : -1;
		case BOMB:
			if (n == 2 && cnt[16] == 1 && cnt[17] == 1)
				return 17;
			return n == 4 ? groupOf(cnt, 4) : -1;
		case TRIPLE_SINGLE:
			return n == 4 ? groupOf(cnt, 3) : -1;
		case TRIPLE_PAIR:
			return n == 5 && groupOf(cnt, 2) > 0 ? groupOf(cnt, 3) : -1;
		case FOUR_TWO:
			return n == 6 ? groupOf(cnt, 4) : -1;
		case FOUR_TWO_PAIRS:
			if (n == 8)
				for (int o = 15; o >= 3; o--)
					if (cnt[o] == 4 && evenRest(cnt, o, 1, 4))
						return o;
			return -1;
		case STRAIGHT:
			return n >= 5 ? runTop(cnt, n, 1, true) : -1;
		case PAIRS:
			return n >= 6 && n % 2 == 0 ? runTop(cnt, n / 2, 2, true) : -1;
		case PLANE:
			return n >= 6 && n % 3 == 0 ? runTop(cnt, n / 3, 3, true) : -1;
		case PLANE_SINGLES:
			return n >= 8 && n % 4 == 0 ? runTop(cnt, n / 4, 3, false) : -1;
		case PLANE_PAIRS:
			if (n >= 10 && n % 5 == 0) {
				int k = n / 5;
				for (int top = 14; top >= 2 + k; top--)
					if (isRun(cnt, top, k, 3, false) && evenRest(cnt, top, k, 3))
						return top;
			}
			return -1;
		}
		return -1;
	}

	/** Reads the n counted cards as a play, trying the preferred kind first (0 for none). */
	static Play analyze(int[] cnt, int n, int prefer) {
		if (prefer != 0) {
			int m = fit(prefer, cnt, n);
			if (m >= 0)
				return new Play(cnt, prefer, m, n);
		}
		for (int i = 0; i < KINDS.length; i++) {
			int m = fit(KINDS[i], cnt, n);
			if (m >= 0)
				return new Play(cnt, KINDS[i], m, n);
		}
		return null;
	}

	/** Whether p beats the play of the given kind, main order and size. */
	static boolean beats(Play p, int type, int main, int len) {
		if (p.type == BOMB)
			return type != BOMB || p.main > main;
		return p.type == type && p.n == len && p.main > main;
	}

	// ---------------------------------------------------------------- play generation

	/**
	 * Adds k kicker groups of size cards each from orders outside the main group: first the
	 * required cards (req), then the cheapest ones (lone cards before pairs, triples and bombs;
	 * jokers of a rocket last). False when that cannot be done.
	 */
	static boolean addKickers(int[] use, int[] cnt, int[] req, boolean[] isMain, int k, int size) {
		for (int o = 3; o <= 17; o++) {
			if (isMain[o] || req[o] == 0)
				continue;
			int take = size == 1 ? req[o] : (req[o] + 1) / 2 * 2;
			if (take > cnt[o] || (size == 2 && o >= 16))
				return false;
			use[o] += take;
			k -= take / size;
		}
		if (k < 0)
			return false;
		boolean rocket = cnt[16] == 1 && cnt[17] == 1;
		for (int cost = 1; cost <= 4 && k > 0; cost++) {
			for (int o = 3; o <= 17 && k > 0; o++) {
				if (isMain[o] || cnt[o] == 0 || (size == 2 && o >= 16))
					continue;
				int c = (rocket && o >= 16) ? 4 : cnt[o];
				if (c != cost)
					continue;
				while (k > 0 && cnt[o] - use[o] >= size) {
					use[o] += size;
					k--;
				}
			}
		}
		return k == 0;
	}

	/**
	 * The plays of one kind and size (len; ignored for bombs) the counts allow with a main order
	 * above minMain, ascending; each holds the required counts req, kickers chosen around them.
	 * Bombs come with the rocket last.
	 */
	static ArrayList<Play> gen(int[] cnt, int type, int len, int minMain, int[] req) {
		ArrayList<Play> out = new ArrayList<Play>();
		int k = 1, c, kick = 0, size = 0, maxTop = 15;
		switch (type) {
		case BOMB:
			c = 4;
			break;
		case SINGLE:
			c = 1;
			maxTop = 17;
			break;
		case PAIR:
			c = 2;
			break;
		case TRIPLE:
			c = 3;
			break;
		case TRIPLE_SINGLE:
			c = 3;
			kick = 1;
			size = 1;
			break;
		case TRIPLE_PAIR:
			c = 3;
			kick = 1;
			size = 2;
			break;
		case FOUR_TWO:
			c = 4;
			kick = 2;
			size = 1;
			break;
		case FOUR_TWO_PAIRS:
			c = 4;
			kick = 2;
			size = 2;
			break;
		case STRAIGHT:
			c = 1;
			k = len;
			break;
		case PAIRS:
			c = 2;
			k = len % 2 == 0 ? len / 2 : 0;
			break;
		case PLANE:
			c = 3;
			k = len % 3 == 0 ? len / 3 : 0;
			break;
		case PLANE_SINGLES:
			c = 3;
			k = len % 4 == 0 ? len / 4 : 0;
			kick = k;
			size = 1;
			break;
		case PLANE_PAIRS:
			c = 3;
			k = len % 5 == 0 ? len / 5 : 0;
			kick = k;
			size = 2;
			break;
		default:
			return out;
		}
		int minK = type == STRAIGHT ? 5 : type == PAIRS ? 3
				: type == PLANE || type == PLANE_SINGLES || type == PLANE_PAIRS ? 2 : 1;
		if (k < minK)
			return out;
		if (k > 1)
			maxTop = 14;
		for (int top = Math.max(minMain + 1, 2 + k); top <= maxTop; top++) {
			int[] use = new int[18];
			boolean[] isMain = new boolean[18];
			boolean ok = true;
			for (int o = top - k + 1; o <= top && ok; o++) {
				ok = c == 4 ? cnt[o] == 4 : cnt[o] >= c;
				use[o] = c;
				isMain[o] = true;
				if (req[o] > c)
					ok = false;
			}
			if (!ok || (kick > 0 && !addKickers(use, cnt, req, isMain, kick, size)))
				continue;
			for (int o = 3; o <= 17 && ok; o++)
				ok = use[o] >= req[o];
			if (!ok)
				continue;
			int n = sum(use);
			Play p = analyze(use, n, type);
			if (p != null && p.type == type && p.main > minMain)
				out.add(p);
		}
		if (type == BOMB && minMain < 17 && cnt[16] == 1 && cnt[17] == 1
				&& sum(req) == req[16] + req[17]) {
			int[] use = new int[18];
			use[16] = 1;
			use[17] = 1;
			out.add(new Play(use, BOMB, 17, 2));
		}
		return out;
	}

	/** The plays beating the given one: same kind ascending, then bombs, then the rocket. */
	static ArrayList<Play> candidates(int[] cnt, int type, int main, int len, int[] req) {
		ArrayList<Play> list = new ArrayList<Play>();
		if (type != BOMB)
			list.addAll(gen(cnt, type, len, main, req));
		list.addAll(gen(cnt, BOMB, 4, type == BOMB ? main : 0, req));
		return list;
	}

	/** Whether the play takes cards from a bomb without playing it whole, or splits the rocket. */
	static boolean breaksBomb(int[] cnt, int[] use) {
		for (int o = 3; o <= 15; o++)
			if (use[o] > 0 && use[o] < 4 && cnt[o] == 4)
				return true;
		return cnt[16] == 1 && cnt[17] == 1 && use[16] + use[17] == 1;
	}

	// ---------------------------------------------------------------- computer seats

	/** The play a computer leads with: the whole hand if it is one play, else the smallest group. */
	Play leadPlay(int seat) {
		int[] cnt = handCounts(seat);
		Play all = analyze(cnt, counts[seat], 0);
		if (all != null)
			return all;
		boolean rocket = cnt[16] == 1 && cnt[17] == 1;
		for (int o = 3; o <= 17; o++) {
			if (cnt[o] == 0 || cnt[o] == 4 || (rocket && o >= 16))
				continue;
			int[] use = new int[18];
			use[o] = cnt[o];
			if (cnt[o] == 3) {
				for (int o2 = 3; o2 <= 17; o2++) {
					if (o2 != o && cnt[o2] == 1 && !(rocket && o2 >= 16)) {
						use[o2] = 1;
						break;
					}
				}
			}
			return analyze(use, sum(use), 0);
		}
		ArrayList<Play> bombs = gen(cnt, BOMB, 4, 0, new int[18]);
		return bombs.isEmpty() ? null : bombs.get(0);
	}

	/** The play a computer follows with, or null to pass. */
	Play followPlay(int seat) {
		if (seat != landlord && lastPlayer != landlord)
			return null; // a farmer leaves its partner's play alone
		int[] cnt = handCounts(seat);
		boolean low = false;
		for (int s = 0; s < 3; s++)
			if (s != seat && (seat == landlord || s == landlord) && counts[s] <= 5)
				low = true;
		ArrayList<Play> list = candidates(cnt, lastType, lastMain, lastLen, new int[18]);
		for (int i = 0; i < list.size(); i++) {
			Play p = list.get(i);
			if (p.n == counts[seat])
				return p;
			if (p.type == BOMB ? low : !breaksBomb(cnt, p.use))
				return p;
		}
		return null;
	}

	/** Bidding points: jokers, 2s, aces and bombs. */
	int handStrength(int seat) {
		int[] cnt = handCounts(seat);
		int pts = cnt[17] * 4 + cnt[16] * 3 + cnt[15] * 2 + cnt[14];
		for (int o = 3; o <= 15; o++)
			if (cnt[o] == 4)
				pts += 4;
		return pts;
	}

	// ---------------------------------------------------------------- moves

	void bid(int seat, boolean b) {
		hasBid[seat] = true;
		called[seat] = b;
		if (b) {
			beiShu *= 2;
			lastCaller = seat;
		}
		justOperator = seat;
		bidder = (seat + 1) % 3;
		if (++bidsDone == 3) {
			if (lastCaller >= 0) {
				landlord = lastCaller;
				state = 13;
			} else {
				state = 10;
			}
		}
	}

	/** Picks the counted cards from a hand, the preferred cards first, in display order. */
	byte[] pickCards(int seat, int[] use, byte[] prefer, int pn) {
		int[] left = use.clone();
		int n = counts[seat];
		boolean[] taken = new boolean[n];
		for (int j = 0; j < pn; j++) {
			for (int i = 0; i < n; i++) {
				int o = order(hands[seat][i]);
				if (!taken[i] && hands[seat][i] == prefer[j] && left[o] > 0) {
					taken[i] = true;
					left[o]--;
					break;
				}
			}
		}
		for (int i = 0; i < n; i++) {
			int o = order(hands[seat][i]);
			if (!taken[i] && left[o] > 0) {
				taken[i] = true;
				left[o]--;
			}
		}
		byte[] out = new byte[sum(use)];
		int k = 0;
		for (int i = 0; i < n && k < out.length; i++)
			if (taken[i])
				out[k++] = hands[seat][i];
		return out;
	}

	void doPlay(int seat, byte[] cards, int n, Play p) {
		for (int j = 0; j < n; j++) {
			for (int i = 0; i < counts[seat]; i++) {
				if (hands[seat][i] == cards[j]) {
					System.arraycopy(hands[seat], i + 1, hands[seat], i, counts[seat] - i - 1);
					counts[seat]--;
					break;
				}
			}
		}
		System.arraycopy(cards, 0, plays[seat], 0, n);
		sortCards(plays[seat], n);
		playCounts[seat] = n;
		playTypes[seat] = p.type;
		passed[seat] = false;
		justFirst = leading;
		leading = false;
		passes = 0;
		lastPlayer = seat;
		lastType = p.type;
		lastMain = p.main;
		lastLen = n;
		lastMaxOrder = p.main;
		justOperator = seat;
		hintCount = 0;
		if (p.type == BOMB)
			beiShu *= 2;
		if (counts[seat] == 0)
			begun = false;
		else
			turn = (seat + 1) % 3;
	}

	void pass(int seat) {
		passed[seat] = true;
		playCounts[seat] = 0;
		playTypes[seat] = 0;
		justOperator = seat;
		hintCount = 0;
		if (++passes == 2) {
			// round over: the last player leads a fresh one
			clearPlays();
			turn = lastPlayer;
			leading = true;
		} else {
			turn = (seat + 1) % 3;
		}
	}

	void clearPlays() {
		for (int s = 0; s < 3; s++) {
			playCounts[s] = 0;
			playTypes[s] = 0;
			passed[s] = false;
		}
		passes = 0;
	}

	void setHint(Play p, byte[] prefer, int pn) {
		byte[] cards = pickCards(0, p.use, prefer, pn);
		System.arraycopy(cards, 0, hint, 0, cards.length);
		hintCount = cards.length;
	}

	/** Counts of seat 0's selection, or null when it is not a set of distinct cards of the hand. */
	int[] selectionCounts() {
		boolean[] seen = new boolean[55];
		for (int j = 0; j < selCount; j++) {
			int b = sel[j];
			if (b < 1 || b > 54 || seen[b])
				return null;
			seen[b] = true;
			boolean in = false;
			for (int i = 0; i < counts[0] && !in; i++)
				in = hands[0][i] == b;
			if (!in)
				return null;
		}
		return countOf(sel, selCount);
	}

	boolean seat0Acts() {
		return state == 17 && begun && turn == 0;
	}

	// ---------------------------------------------------------------- MainUI calls

	public int GetState() {
		return state;
	}

	public void SetState(int s) {
		state = s;
	}

	public boolean IsWaiting() {
		return waiting;
	}

	public void SetIsWaiting(boolean b) {
		waiting = b;
	}

	public boolean IsBegined() {
		return begun;
	}

	public void InitData() {
		Clear();
		waiting = false;
		state = 10;
	}

	public void Clear() {
		for (int s = 0; s < 3; s++) {
			counts[s] = 0;
			hasBid[s] = false;
			called[s] = false;
			bottom[s] = 0;
		}
		clearPlays();
		bidder = -1;
		bidsDone = 0;
		lastCaller = -1;
		justOperator = -1;
		beiShu = 1;
		landlord = -1;
		turn = -1;
		leading = false;
		lastPlayer = -1;
		lastType = 0;
		lastMain = 0;
		lastLen = 0;
		lastMaxOrder = 0;
		justFirst = false;
		selCount = 0;
		hintCount = 0;
		begun = false;
	}

	public void PutCard() {
		Clear();
		byte[] deck = new byte[54];
		for (int i = 0; i < 54; i++)
			deck[i] = (byte) (i + 1);
		for (int i = 53; i > 0; i--) {
			int j = random.nextInt(i + 1);
			byte t = deck[i];
			deck[i] = deck[j];
			deck[j] = t;
		}
		for (int s = 0; s < 3; s++) {
			System.arraycopy(deck, s * 17, hands[s], 0, 17);
			counts[s] = 17;
			sortCards(hands[s], 17);
		}
		System.arraycopy(deck, 51, bottom, 0, 3);
		sortCards(bottom, 3);
		bidder = random.nextInt(3);
		state = 12;
		begun = true;
	}

	public boolean QiangDiZhu() {
		if (state != 12 || bidder < 0)
			return false;
		if (bidder == 0)
			return true;
		int seat = bidder;
		bid(seat, handStrength(seat) >= (lastCaller < 0 ? CALL_POINTS : ROB_POINTS));
		return false;
	}

	public void QiangDiZhu2(boolean b) {
		if (state == 12 && bidder == 0)
			bid(0, b);
	}

	public int GetJustOperaterIndex() {
		return justOperator;
	}

	public boolean GetIsQiang(int seat) {
		return seat >= 0 && seat < 3 && called[seat];
	}

	public boolean GetQiangCheck(int seat) {
		return seat >= 0 && seat < 3 && hasBid[seat];
	}

	public int GetBeiShu() {
		return beiShu;
	}

	public int GetDiZhuIndex() {
		return landlord;
	}

	public void DaDi() {
		if (state != 13 || landlord < 0)
			return;
		System.arraycopy(bottom, 0, hands[landlord], counts[landlord], 3);
		counts[landlord] += 3;
		sortCards(hands[landlord], counts[landlord]);
		clearPlays();
		turn = landlord;
		leading = true;
		lastPlayer = landlord;
		state = 17;
	}

	public void GetDiCards(byte[] buf) {
		for (int i = 0; i < buf.length; i++)
			buf[i] = i < 3 ? bottom[i] : 0;
	}

	public void GetCards(int seat, byte[] buf) {
		if (seat < 0 || seat > 2)
			return;
		for (int i = 0; i < buf.length; i++)
			buf[i] = i < counts[seat] ? hands[seat][i] : 0;
	}

	public int GetCardCount(int seat) {
		return seat >= 0 && seat < 3 ? counts[seat] : 0;
	}

	public int GetImgIndex(int card) {
		return card >= 1 && card <= 54 ? card - 1 : -1;
	}

	public int ChuPai() {
		if (state != 17 || !begun || turn < 0)
			return -1;
		if (turn == 0)
			return 10;
		int seat = turn;
		Play p = leading ? leadPlay(seat) : followPlay(seat);
		if (p == null) {
			pass(seat);
			return 12;
		}
		byte[] cards = pickCards(seat, p.use, null, 0);
		doPlay(seat, cards, cards.length, p);
		return counts[seat] == 0 ? seat : 11;
	}

	public void SetSelPokers(byte[] cards, int n) {
		selCount = Math.max(0, Math.min(n, Math.min(cards.length, sel.length)));
		System.arraycopy(cards, 0, sel, 0, selCount);
	}

	public int PeopleCanChu() {
		if (selCount == 0)
			return -4;
		int[] cnt = selectionCounts();
		if (cnt == null)
			return -1;
		Play p = analyze(cnt, selCount, leading ? 0 : lastType);
		if (p == null)
			return -1;
		if (leading || beats(p, lastType, lastMain, lastLen))
			return 0;
		if (p.type == lastType && (p.n == lastLen || p.type == BOMB))
			return -3;
		return -2;
	}

	public int ChuPai2() {
		if (!seat0Acts())
			return -1;
		int r = PeopleCanChu();
		if (r != 0)
			return r;
		Play p = analyze(countOf(sel, selCount), selCount, leading ? 0 : lastType);
		byte[] cards = new byte[selCount];
		System.arraycopy(sel, 0, cards, 0, selCount);
		doPlay(0, cards, cards.length, p);
		selCount = 0;
		return counts[0] == 0 ? 0 : 11;
	}

	public boolean ChuPai2_Guo() {
		if (!seat0Acts() || leading)
			return false;
		pass(0);
		selCount = 0;
		return true;
	}

	public int GetWantChutIndex() {
		return !begun || leading ? -1 : turn;
	}

	public int GetChuPokerCount(int seat) {
		return seat >= 0 && seat < 3 ? playCounts[seat] : 0;
	}

	public int GetChuCards(int seat, byte[] buf) {
		if (seat < 0 || seat > 2)
			return 0;
		int n = Math.min(playCounts[seat], buf.length);
		System.arraycopy(plays[seat], 0, buf, 0, n);
		return n;
	}

	public boolean GetChuCheck(int seat) {
		return seat >= 0 && seat < 3 && passed[seat];
	}

	public int GetChuType(int seat) {
		return seat >= 0 && seat < 3 ? playTypes[seat] : 0;
	}

	public int GetLastMaxPokerOrder() {
		return lastMaxOrder;
	}

	public boolean GetJustChuIsFirst() {
		return justFirst;
	}

	public boolean GetTiShi() {
		hintCount = 0;
		if (!seat0Acts())
			return false;
		Play p;
		if (leading) {
			p = leadPlay(0);
		} else {
			ArrayList<Play> list = candidates(handCounts(0), lastType, lastMain, lastLen, new int[18]);
			p = list.isEmpty() ? null : list.get(0);
		}
		if (p == null)
			return false;
		setHint(p, null, 0);
		return true;
	}

	public int GetTiShiIndex(int[] out) {
		int k = 0;
		boolean[] taken = new boolean[counts[0]];
		for (int j = 0; j < hintCount && k < out.length; j++) {
			int i = 0;
			while (i < counts[0] && (taken[i] || hands[0][i] != hint[j]))
				i++;
			if (i == counts[0])
				return 0; // the hint no longer matches the hand
			taken[i] = true;
			out[k++] = i;
		}
		return k;
	}

	public boolean GetTiShiAsSelect(int[] indices, int n) {
		if (!seat0Acts() || n <= 0 || n > indices.length)
			return false;
		byte[] want = new byte[n];
		boolean[] seen = new boolean[counts[0]];
		for (int j = 0; j < n; j++) {
			int i = indices[j];
			if (i < 0 || i >= counts[0] || seen[i])
				return false;
			seen[i] = true;
			want[j] = hands[0][i];
		}
		int[] req = countOf(want, n);
		int[] cnt = handCounts(0);
		Play best = null;
		if (!leading) {
			ArrayList<Play> list = candidates(cnt, lastType, lastMain, lastLen, req);
			if (!list.isEmpty())
				best = list.get(0);
		} else {
			// fewest cards first, then the lowest main order
			for (int len = n; len <= counts[0] && best == null; len++) {
				for (int t = 0; t < KINDS.length; t++) {
					ArrayList<Play> list = gen(cnt, KINDS[t], len, 0, req);
					for (int i = 0; i < list.size(); i++) {
						Play p = list.get(i);
						if (p.n == len && (best == null || p.main < best.main))
							best = p;
					}
				}
			}
		}
		if (best == null)
			return false;
		setHint(best, want, n);
		return true;
	}
}
