// Stand-in for the platform's database session: a connection to an embedded H2 database, kept in memory while
// the server runs, with the project's schema. It also hands out the file server's tickets (see FcsServlet).
package matrix.db;

import java.sql.Connection;
import java.sql.SQLException;

import org.h2.jdbcx.JdbcDataSource;

public class Context implements AutoCloseable {
	private static final JdbcDataSource DATABASE = new JdbcDataSource();
	static {
		DATABASE.setURL("jdbc:h2:mem:platform;DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'classpath:multiscale.sql'");
	}

	private final String user;
	private final String baseUrl;
	private final Connection connection;

	public Context(String user, boolean transaction, String baseUrl) throws SQLException {
		this.user = user;
		this.baseUrl = baseUrl;
		connection = DATABASE.getConnection();
		connection.setAutoCommit(!transaction);
	}

	public String getUser() {
		return user;
	}

	public Connection getConnection() {
		return connection;
	}

	public void commit() throws SQLException {
		connection.commit();
	}

	public void abort() throws SQLException {
		connection.rollback();
	}

	/** A ticket for one upload to the file server. */
	public TicketWrapper checkinTicket() {
		return new TicketWrapper(baseUrl + "/fcs", FcsServlet.issue(FcsServlet.CHECKIN));
	}

	/** A ticket for one download of the file that the receipt names. */
	public TicketWrapper checkoutTicket(String receipt) {
		if (!isReceipt(receipt)) {
			throw new IllegalArgumentException("Unknown receipt " + receipt);
		}
		return new TicketWrapper(baseUrl + "/fcs", FcsServlet.issue(receipt));
	}

	/** Whether the file server gave this receipt. */
	public boolean isReceipt(String receipt) {
		return FcsServlet.holds(receipt);
	}

	@Override
	public void close() throws SQLException {
		if (!connection.getAutoCommit()) {
			connection.rollback();
		}
		connection.close();
	}
}
