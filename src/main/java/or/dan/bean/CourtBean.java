/*
 * Mutable holder of a court number, case type, case number, item string and three message strings,
 * each with a getter and setter. Nothing is validated, and every field starts as null.
 */
package or.dan.bean;

public class CourtBean {

	
	private String courtNo=null,caseType=null,itemString=null,msg=null,msg1=null,msg2 = null;
	private String caseNO = null;
	
	public String getCaseType() {
		return caseType;
	}
	public String getCourtNo() {
		return courtNo;
	}
	public String getItemString() {
		return itemString;
	}
	
	public String getMsg() {
		return msg;
	}
	
	
	
	
	public void setCaseType(String caseType) {
		this.caseType = caseType;
	}
	public void setCourtNo(String courtNo) {
		this.courtNo = courtNo;
	}
	public void setItemString(String itemString) {
		this.itemString = itemString;
	}
	
	
	public void setMsg(String msg) {
		this.msg = msg;
	}
	/**
	 * The case number is stored in the field caseNO, and setCaseNo and getCaseNo are its only
	 * accessors.
	 */
	public void setCaseNo(String caseNo) {
		this.caseNO = caseNo;
	}
	public String getCaseNo() {
		return caseNO;
	}
	public void setMsg1(String msg1) {
		this.msg1 = msg1;
	}
	public String getMsg1() {
		return msg1;
	}
	public void setMsg2(String msg2) {
		this.msg2 = msg2;
	}
	public String getMsg2() {
		return msg2;
	}
	
	
}
