package com.lanvebex.smamultiscale;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import matrix.db.Context;

/**
 * The base of the utilities that work in one session of the platform database: they change objects, and the
 * caller ends the session with {@link #commitSession()} or {@link #closeSession()}.
 */
public class CommonUtilities {
	protected final Context context;

	public CommonUtilities(Context context) {
		this.context = context;
	}

	/** Sets the title and description of an object; a value left null keeps the one it has. */
	public void update(String physicalId, String title, String description) throws SQLException {
		require(context, physicalId, null);
		execute(context, "UPDATE business_object SET title = COALESCE(?, title), description = COALESCE(?, description) WHERE physical_id = ?",
				title, description, physicalId);
	}

	public void commitSession() throws SQLException {
		context.commit();
	}

	public void closeSession() throws SQLException {
		context.abort();
	}

	interface Row<T> {
		T read(ResultSet row) throws SQLException;
	}

	static void execute(Context context, String sql, Object... values) throws SQLException {
		try (PreparedStatement statement = prepare(context, sql, values)) {
			statement.executeUpdate();
		}
	}

	static <T> List<T> query(Context context, Row<T> reader, String sql, Object... values) throws SQLException {
		try (PreparedStatement statement = prepare(context, sql, values); ResultSet row = statement.executeQuery()) {
			List<T> result = new ArrayList<>();
			while (row.next()) {
				result.add(reader.read(row));
			}
			return result;
		}
	}

	private static PreparedStatement prepare(Context context, String sql, Object... values) throws SQLException {
		PreparedStatement statement = context.getConnection().prepareStatement(sql);
		for (int i = 0; i < values.length; i++) {
			statement.setObject(i + 1, values[i]);
		}
		return statement;
	}

	/** Checks that the object exists and, when a type is given, that it is of that type. */
	static void require(Context context, String physicalId, String type) throws SQLException {
		List<String> types = query(context, row -> row.getString(1), "SELECT type FROM business_object WHERE physical_id = ?", physicalId);
		if (types.isEmpty() || type != null && !type.equals(types.get(0))) {
			throw new IllegalArgumentException("Unknown " + (type == null ? "object" : type) + " " + physicalId);
		}
	}

	/** Creates an object owned by ownerId, with further pairs of column and value; answers its new physical id. */
	static String insert(Context context, String type, String ownerId, String title, String description, String... columnsAndValues)
			throws SQLException {
		String physicalId = UUID.randomUUID().toString();
		StringBuilder columns = new StringBuilder("physical_id, type, owner_id, title, description");
		StringBuilder marks = new StringBuilder("?, ?, ?, ?, ?");
		List<Object> values = new ArrayList<>(Arrays.asList(physicalId, type, ownerId, title, description));
		for (int i = 0; i < columnsAndValues.length; i += 2) {
			columns.append(", ").append(columnsAndValues[i]);
			marks.append(", ?");
			values.add(columnsAndValues[i + 1]);
		}
		execute(context, "INSERT INTO business_object (" + columns + ") VALUES (" + marks + ")", values.toArray());
		return physicalId;
	}

	/** Removes an object of that type (of any type when null) with what it owns, the links on it and its files. */
	static void remove(Context context, String type, String physicalId) throws SQLException {
		require(context, physicalId, type);
		execute(context, "DELETE FROM business_object WHERE physical_id = ?", physicalId);
	}
}
