package com.lanvebex.smamultiscale;

import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;

public class TypeUtilities extends CommonUtilities {
	static final String TYPE = "Type";
	private boolean created;

	public TypeUtilities(Context context) {
		super(context);
	}

	/** For each name, the physical ids of the Type objects titled with it; one is created where none exists. */
	public Map<String, Set<String>> get(Set<String> typeNames) throws SQLException {
		Map<String, Set<String>> result = new LinkedHashMap<>();
		for (String typeName : typeNames) {
			Set<String> physicalIds = new LinkedHashSet<>(query(context, row -> row.getString(1),
					"SELECT physical_id FROM business_object WHERE type = ? AND title = ? ORDER BY seq", TYPE, typeName));
			if (physicalIds.isEmpty()) {
				physicalIds.add(insert(context, TYPE, null, typeName, null));
				created = true;
			}
			result.put(typeName, physicalIds);
		}
		return result;
	}

	/** Whether get created any Type object. */
	public boolean created() {
		return created;
	}
}
