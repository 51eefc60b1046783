package com.lemon.play.doudizhu;

/**
 * 积分：记下一局的结果和倍数，局终时算出本家（0 号位）的新积分。
 */
public class ScoreKeeper {
	public int score = 0;
	int result = -1;
	int beishu = 1;

	/**
	 * result is the seat that went out (ChuPai / ChuPai2's game-over number).
	 */
	public void recordChoice(int result, int beishu) {
		this.result = result;
		this.beishu = beishu;
	}

	/**
	 * The landlord's side wins when the landlord went out. The landlord wins or loses 2 x beishu,
	 * each farmer 1 x beishu. Also marks Lemon.overState (1 won, 0 lost) until the next deal.
	 */
	public int computeScore() {
		int dizhu = MainUI.uiinstance.GetDiZhuIndex();
		boolean won = (result == dizhu) == (dizhu == 0);
		int delta = (dizhu == 0 ? 2 : 1) * beishu;
		MainUI.uiinstance.Lemon.overState = won ? 1 : 0;
		MainUI.uiinstance.Lemon.playCommon(won ? 5 : 6);
		return won ? score + delta : score - delta;
	}
}
