-- The business objects of the logical modeler, and the files that they hold (names of the file server's receipts).
-- Removing an object removes what it owns, the links on it and its files.
CREATE TABLE IF NOT EXISTS business_object (
	seq BIGINT AUTO_INCREMENT UNIQUE,
	physical_id VARCHAR(36) PRIMARY KEY,
	type VARCHAR(64) NOT NULL,
	title VARCHAR(1024),
	description VARCHAR(4096),
	owner_id VARCHAR(36) REFERENCES business_object ON DELETE CASCADE,
	reference_id VARCHAR(36) REFERENCES business_object ON DELETE CASCADE,
	direction VARCHAR(8),
	behavior_type VARCHAR(16),
	simulation_type VARCHAR(256),
	from_instance_id VARCHAR(36) REFERENCES business_object ON DELETE CASCADE,
	from_connector_id VARCHAR(36) REFERENCES business_object ON DELETE CASCADE,
	to_instance_id VARCHAR(36) REFERENCES business_object ON DELETE CASCADE,
	to_connector_id VARCHAR(36) REFERENCES business_object ON DELETE CASCADE
);
CREATE TABLE IF NOT EXISTS object_file (
	physical_id VARCHAR(36) NOT NULL REFERENCES business_object ON DELETE CASCADE,
	format VARCHAR(64) NOT NULL,
	file_name VARCHAR(256) NOT NULL,
	receipt VARCHAR(64) NOT NULL,
	PRIMARY KEY (physical_id, format)
);
