-- Ersatz-Schema fuer Tests: nur die Tabellen und Spalten von redmine_production, die
-- RedmineTicketstatusAendernDienst (SQL) und der Redmine-Ersatzserver (REST) lesen und schreiben.
-- Wiederholt ausfuehrbar; als root laden: mariadb < stubs/redmine/redmine_production.sql
CREATE DATABASE IF NOT EXISTS redmine_production CHARACTER SET utf8mb4;

CREATE TABLE IF NOT EXISTS redmine_production.issues (
	id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	project_id INT NOT NULL,
	subject VARCHAR(255) NOT NULL DEFAULT '',
	status_id INT NOT NULL,
	release_id INT NULL,
	parent_id INT NULL,
	assigned_to_id INT NULL,
	KEY index_issues_on_release_status (release_id, status_id),
	KEY index_issues_on_parent_id (parent_id)
);

CREATE TABLE IF NOT EXISTS redmine_production.custom_values (
	id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	customized_type VARCHAR(30) NOT NULL DEFAULT 'Issue',
	customized_id INT NOT NULL,
	custom_field_id INT NOT NULL,
	value TEXT NULL,
	KEY index_custom_values_on_customized (customized_type, customized_id)
);

CREATE USER IF NOT EXISTS 'redmine'@'localhost' IDENTIFIED BY 'PASSWORT_PLATZHALTER';
CREATE USER IF NOT EXISTS 'redmine'@'127.0.0.1' IDENTIFIED BY 'PASSWORT_PLATZHALTER';
ALTER USER 'redmine'@'localhost' IDENTIFIED BY 'PASSWORT_PLATZHALTER';
ALTER USER 'redmine'@'127.0.0.1' IDENTIFIED BY 'PASSWORT_PLATZHALTER';
GRANT ALL PRIVILEGES ON redmine_production.* TO 'redmine'@'localhost';
GRANT ALL PRIVILEGES ON redmine_production.* TO 'redmine'@'127.0.0.1';
FLUSH PRIVILEGES;
