-- Source of assets/DB/db_one.dp (countries and cities), built by the Maven build with sqlite-jdbc.
-- Read by column position (SearchFilter, CountryAndCityController): keep the column order.
-- CalcMethod uses the PrayTime numbering (2 ISNA, 3 MWL, 4 Makkah, 5 Egypt).
CREATE TABLE android_metadata (locale TEXT DEFAULT 'en_US');
INSERT INTO android_metadata VALUES ('en_US');
CREATE TABLE country (CalcMethod INTEGER, CountryName TEXT, CountryID INTEGER PRIMARY KEY, DaylightSaving INTEGER);
INSERT INTO country VALUES (4, 'Saudi Arabia', 198, 0);
INSERT INTO country VALUES (5, 'Egypt', 64, 0);
INSERT INTO country VALUES (3, 'Morocco', 149, 0);
INSERT INTO country VALUES (3, 'France', 75, 1);
-- Longitude and Latitude are degrees x 10000, TimeZone is hours from UTC (standard time).
CREATE TABLE city (CountryID INTEGER, Name TEXT, Longitude REAL, Latitude REAL, TimeZone REAL);
INSERT INTO city VALUES (198, 'Mecca', 398262, 214225, 3);
INSERT INTO city VALUES (198, 'Medina', 396142, 244686, 3);
INSERT INTO city VALUES (198, 'Riyadh', 466753, 247136, 3);
INSERT INTO city VALUES (198, 'Jeddah', 391925, 214858, 3);
INSERT INTO city VALUES (64, 'Cairo', 312357, 300444, 2);
INSERT INTO city VALUES (64, 'Alexandria', 299187, 312001, 2);
INSERT INTO city VALUES (64, 'Aswan', 328998, 240889, 2);
INSERT INTO city VALUES (149, 'Rabat', -68498, 340209, 1);
INSERT INTO city VALUES (149, 'Casablanca', -75898, 335731, 1);
INSERT INTO city VALUES (149, 'Marrakesh', -79811, 316295, 1);
INSERT INTO city VALUES (75, 'Paris', 23522, 488566, 1);
INSERT INTO city VALUES (75, 'Lyon', 48357, 457640, 1);
INSERT INTO city VALUES (75, 'Marseille', 53698, 432965, 1);
