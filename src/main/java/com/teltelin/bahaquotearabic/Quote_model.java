/*
 * Holds one quote's number, name, title, total, stage, due date, format, date format, signature
 * flag and set id, all as plain strings. The nine-argument constructor fills all but the set id,
 * which stays null until setQuotesetId is called. Getters and setters read and replace single
 * fields, and toString joins six of them by line breaks.
 */
package com.teltelin.bahaquotearabic;

public class Quote_model {
	private String QuoteNo;
	private String QuoteName;
	private String QuoteTitle;
	private String QuoteTotal;
	private String QuoteStage;
	private String QuoteDueDate;
	private String QuoteFormat;
	private String QuoteDateFormat;
	private String QuoteSignchk;
	private String QuotesetId;
	/**
	 * Every field stays null until its setter runs.
	 */
	public Quote_model() {
	
		super();
	}
	
	public Quote_model(String quoteNo, String quoteName, String quoteTitle,
			String quoteTotal, String quoteStage, String quoteDueDate,
			String quoteFormat, String quoteDateFormat, String quoteSignchk) {
		super();
		QuoteNo = quoteNo;
		QuoteName = quoteName;
		QuoteTitle = quoteTitle;
		QuoteTotal = quoteTotal;
		QuoteStage = quoteStage;
		QuoteDueDate = quoteDueDate;
		QuoteFormat = quoteFormat;
		QuoteDateFormat = quoteDateFormat;
		QuoteSignchk = quoteSignchk;
		QuotesetId = QuotesetId;
	}

	

	public String getQuoteDateFormat() {
		return QuoteDateFormat;
	}



	public void setQuoteDateFormat(String quoteDateFormat) {
		QuoteDateFormat = quoteDateFormat;
	}



	public String getQuoteSignchk() {
		return QuoteSignchk;
	}



	public void setQuoteSignchk(String quoteSignchk) {
		QuoteSignchk = quoteSignchk;
	}



	public String getQuotesetId() {
		return QuotesetId;
	}



	public void setQuotesetId(String quotesetId) {
		QuotesetId = quotesetId;
	}



	public String getQuoteFormat() {
		return QuoteFormat;
	}



	public void setQuoteFormat(String quoteFormat) {
		QuoteFormat = quoteFormat;
	}



	public String getQuoteNo() {
		return QuoteNo;
	}
	public void setQuoteNo(String quoteNo) {
		QuoteNo = quoteNo;
	}
	public String getQuoteName() {
		return QuoteName;
	}
	public void setQuoteName(String quoteName) {
		QuoteName = quoteName;
	}
	public String getQuoteTitle() {
		return QuoteTitle;
	}
	public void setQuoteTitle(String quoteTitle) {
		QuoteTitle = quoteTitle;
	}
	public String getQuoteTotal() {
		return QuoteTotal;
	}
	public void setQuoteTotal(String quoteTotal) {
		QuoteTotal = quoteTotal;
	}
	public String getQuoteStage() {
		return QuoteStage;
	}
	public void setQuoteStage(String quoteStage) {
		QuoteStage = quoteStage;
	}
	public String getQuoteDueDate() {
		return QuoteDueDate;
	}
	public void setQuoteDueDate(String quoteDueDate) {
		QuoteDueDate = quoteDueDate;
	}
	/**
	 * Prints number, name, title, total, stage and due date, each on its own line, and leaves out
	 * format, date format, signature flag and set id. For example, Q1, Ali, Tiles, 50, Open and a
	 * due date give six lines.
	 */
	@Override
	public String toString() {
		return QuoteNo + "\n" + QuoteName + "\n" + QuoteTitle + "\n" + QuoteTotal + "\n" + QuoteStage + "\n" + QuoteDueDate ;
	}
	
	

}
