/*
 * Holds one review's author, date, rate and text as strings, with getter and setter pairs and no
 * checks. The rate is never parsed into a number here.
 */
package com.dorrivio.amri.Utilities;

public class Reviews {
	String author;
	String date;
	String rate;
	String text;

	public String getreviewAuther() {
		return author;
	}

	public void setreviewAuther(String author) {
		this.author = author;
	}

	public String getreviewDate() {
		return date;
	}

	public void setreviewDate(String date) {
		this.date = date;
	}

	public String getreviewrate() {
		return rate;
	}

	public void setreviewrate(String rate) {
		this.rate = rate;
	}

	public String getreviewtext() {
		return text;
	}

	public void setreviewtext(String text) {
		this.text = text;
	}
}
