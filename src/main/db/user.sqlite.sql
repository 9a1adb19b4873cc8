PRAGMA user_version=1;
BEGIN;
CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES('en_US');
CREATE TABLE favorites (campground_id INTEGER, timestamp INTEGER);
CREATE TABLE notes (note_id INTEGER PRIMARY KEY, campground_id INTEGER, note TEXT, timestamp INTEGER);
CREATE TABLE recent_searches (query TEXT, timestamp INTEGER);
COMMIT;
