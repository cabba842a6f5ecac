package or.dan.bean;

/**
 * One court row: a display board entry or a cause-list case. CourtBean holds the court, case and
 * party fields; this adds the message, the item and serial numbers, the date and type code and the
 * repeat value that colours a cause-list case. The petitioner's and respondent's advocates are
 * never set and stay empty.
 */
public class HighCourtData extends CourtBean {

	private String msg3 = null, date = null, type = null, sno = null, pet = "", res = "";
	private int itemNo, repeat;

	public String getMsg3() {
		return msg3;
	}
	public void setMsg3(String msg3) {
		this.msg3 = msg3;
	}
	public int getItemNo() {
		return itemNo;
	}
	public void setItemNo(int itemNo) {
		this.itemNo = itemNo;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public int getRepeat() {
		return repeat;
	}
	public void setRepeat(int repeat) {
		this.repeat = repeat;
	}
	public String getSno() {
		return sno;
	}
	public void setSno(String sno) {
		this.sno = sno;
	}
	public String getPet() {
		return pet;
	}
	public String getRes() {
		return res;
	}
}
