package com.lanvebex.smamultiscale.pojo;

import matrix.db.TicketWrapper;

/** A file-server ticket: the URL to send the file to (or fetch it from) and the ticket to send with it. */
public class FcsTicket {
	private final String actionURL;
	private final String ticket;

	public FcsTicket(TicketWrapper ticketWrapper) {
		actionURL = ticketWrapper.getActionURL();
		ticket = ticketWrapper.getTicket();
	}

	public String getActionURL() {
		return actionURL;
	}

	public String getTicket() {
		return ticket;
	}
}
