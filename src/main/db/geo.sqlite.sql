PRAGMA user_version=1;
BEGIN;
CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES('en_US');
CREATE TABLE zip_codes (city TEXT, state TEXT, latitude REAL, longitude REAL);
INSERT INTO zip_codes VALUES
('Spring','TX',30.0799,-95.4172),('Spring Branch','TX',29.8780,-98.4239),('Dripping Springs','TX',30.1902,-98.0867),
('Big Spring','TX',32.2504,-101.4787),('Houston','TX',29.7604,-95.3698),('Austin','TX',30.2672,-97.7431),
('Colorado Springs','CO',38.8339,-104.8214),('Manitou Springs','CO',38.8597,-104.9172),('Glenwood Springs','CO',39.5505,-107.3248),
('Denver','CO',39.7392,-104.9903),('Springfield','MO',37.2090,-93.2923),('Branson','MO',36.6437,-93.2185);
COMMIT;
