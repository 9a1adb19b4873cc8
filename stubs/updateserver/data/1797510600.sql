UPDATE data_version SET version = 1797510600;
DELETE FROM campgrounds WHERE id = 107;
DELETE FROM campground_to_features WHERE campground_id = 107;
UPDATE campgrounds SET rates = '$34-$38 per night', phone = '2815550122' WHERE id = 102;
INSERT INTO campgrounds VALUES
(114,114,'Spring Meadows RV Park',6,'RV Park',NULL,'TX01','','7700 Meadow Ln','Spring','TX','77379','2815550114',NULL,
 NULL,30.0300,-95.4200,100,8,'8',8,0,NULL,3,NULL,NULL,
 40,45,40,40,40,40,0,20,'26x60','26x45',NULL,0,20,20,0,0,0,'Some','30/50',1,0,'Wi-Fi','Pets OK',0,'No Tents',0,
 NULL,NULL,1,NULL,'$39 per night',0,NULL,NULL,NULL,'Paved','Good',0,0,NULL,NULL,NULL,NULL,NULL,NULL,NULL);
INSERT INTO campground_photos VALUES (10,114,'http://localhost/photos/114-1.jpg');
INSERT INTO campground_to_features (campground_id, feature_id) VALUES (114,2001),(114,3001),(114,8001),(114,8003),(114,8005);
