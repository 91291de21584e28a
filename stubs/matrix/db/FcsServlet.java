// Stand-in for the platform's file server (FCS): a check-in ticket lets one upload through (multipart fields
// "ticket" and "file") and answers a receipt; a check-out ticket lets one download of a stored file through.
// Bytes and tickets are kept in memory while the server runs.
package matrix.db;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.annotation.MultipartConfig;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.Part;

@WebServlet("/fcs")
@MultipartConfig
public class FcsServlet extends HttpServlet {
	static final String CHECKIN = "";
	/** Open tickets: ticket -> receipt of the file to download, or CHECKIN for an upload. */
	private static final Map<String, String> TICKETS = new ConcurrentHashMap<>();
	/** Stored files: receipt -> bytes. */
	private static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();

	static String issue(String receipt) {
		String ticket = UUID.randomUUID().toString();
		TICKETS.put(ticket, receipt);
		return ticket;
	}

	static boolean holds(String receipt) {
		return receipt != null && FILES.containsKey(receipt);
	}

	/** Uses up the request's ticket when it is open and of the right kind; answers its receipt, or null. */
	private static String take(HttpServletRequest request, boolean checkin) {
		String ticket = request.getParameter("ticket");
		String receipt = ticket == null ? null : TICKETS.get(ticket);
		if (receipt == null || receipt.equals(CHECKIN) != checkin || !TICKETS.remove(ticket, receipt)) {
			return null;
		}
		return receipt;
	}

	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException, javax.servlet.ServletException {
		Part file = request.getPart("file");
		if (file == null) {
			response.sendError(HttpServletResponse.SC_BAD_REQUEST, "No file");
		} else if (take(request, true) == null) {
			response.sendError(HttpServletResponse.SC_FORBIDDEN, "Unknown or used ticket");
		} else {
			String receipt = UUID.randomUUID().toString();
			FILES.put(receipt, file.getInputStream().readAllBytes());
			response.setContentType("text/plain");
			response.getWriter().write(receipt);
		}
	}

	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
		String receipt = take(request, false);
		if (receipt == null) {
			response.sendError(HttpServletResponse.SC_FORBIDDEN, "Unknown or used ticket");
		} else {
			response.setContentType("application/octet-stream");
			response.getOutputStream().write(FILES.get(receipt));
		}
	}
}
