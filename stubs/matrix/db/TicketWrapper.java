// Stand-in for the platform's file-server ticket: where to send the file (action URL) and the ticket itself.
package matrix.db;

public class TicketWrapper {
	private final String actionURL;
	private final String ticket;

	public TicketWrapper(String actionURL, String ticket) {
		this.actionURL = actionURL;
		this.ticket = ticket;
	}

	public String getActionURL() {
		return actionURL;
	}

	public String getTicket() {
		return ticket;
	}
}
