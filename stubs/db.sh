#!/usr/bin/env bash
# Stand-in for the school's database server: installs MariaDB from Debian's packages where it is
# missing, starts it, creates the dorm_inout database and its user, then loads the module's own
# schema and the tables of the other systems' stand-ins. Safe to run twice.
set -euo pipefail
cd "$(dirname "$0")/.."
if ! command -v mariadbd >/dev/null; then
	apt-get update -q
	DEBIAN_FRONTEND=noninteractive apt-get install -y -q mariadb-server
fi
if ! mariadb-admin ping >/dev/null 2>&1; then
	service mariadb start >/dev/null 2>&1 || (mysqld_safe >/dev/null 2>&1 &)
	for i in $(seq 60); do mariadb-admin ping >/dev/null 2>&1 && break; sleep 1; done
fi
mariadb -e "CREATE DATABASE IF NOT EXISTS dorm_inout DEFAULT CHARACTER SET utf8mb4;
	CREATE USER IF NOT EXISTS 'dorm'@'localhost' IDENTIFIED BY 'dorm';
	GRANT ALL ON dorm_inout.* TO 'dorm'@'localhost';"
mariadb dorm_inout < src/main/resources/sql/dorm_inout.sql
mariadb dorm_inout < stubs/sql/stubs.sql
