UPDATE data_version SET version = 1797512400;
UPDATE features SET feature_name = 'Wi-Fi at All Sites' WHERE id = 7;
UPDATE campground_offers SET grabber = '15% Off Weekly Stays' WHERE id = 301;
INSERT INTO campground_offers VALUES (303,114,'Opening Special','First Night Free','Your first night is on us.','New guests only.',
 NULL,'MEADOW1','2024-01-01','2035-12-31');
