PRAGMA user_version=1;
BEGIN;
CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES('en_US');
CREATE TABLE data_version (version INTEGER);
INSERT INTO data_version VALUES(1797508800);
CREATE TABLE campgrounds (id INTEGER PRIMARY KEY, gse_campground_id INTEGER, name TEXT, type_id INTEGER, park_type TEXT,
 advertiser_package TEXT, section_code TEXT, logo TEXT, address TEXT, city TEXT, state TEXT, zip TEXT, phone TEXT, email TEXT,
 url TEXT, latitude REAL, longitude REAL, elevation INTEGER, facilities_rating REAL, restroom_rating TEXT, appeal_rating REAL,
 star_rating INTEGER, nonrated_code TEXT, sort_order INTEGER, yellow_highlight_header TEXT, yellow_highlight_body TEXT,
 sites INTEGER, total_spaces INTEGER, full_hookups INTEGER, water_sites INTEGER, electric_sites INTEGER, sewer_sites INTEGER,
 no_hookups INTEGER, Count_Pullthrus INTEGER, WxL_pullthrus TEXT, WxL_backins TEXT, side_by_side_hookups TEXT,
 tent_only_sites INTEGER, paved_sites INTEGER, allweather_sites INTEGER, gravel_sites INTEGER, grass_sites INTEGER,
 dirt_sites INTEGER, shaded_sites TEXT, amps TEXT, fifty_amps INTEGER, big_rig_sites INTEGER, internet TEXT, pets_policy TEXT,
 pampered_pets INTEGER, tents_policy TEXT, swimming INTEGER, body_of_water_name TEXT, body_of_water_type TEXT,
 open_all_year INTEGER, season TEXT, rates TEXT, max_stay INTEGER, hours TEXT, adult_fee TEXT, attraction_description TEXT,
 road_type TEXT, road_condition TEXT, rental_advertiser INTEGER, seasonal_advertiser INTEGER, park_map_url TEXT,
 lots_for_sale_url TEXT, see_do_url TEXT, park_model_url TEXT, park_reservation_url TEXT, events_url TEXT, visual_tour_url TEXT);
INSERT INTO campgrounds VALUES
(101,101,'Spring Creek RV Resort',1,'DrareRel Park','GS Premier','TX01','ADV','24510 Creekside Rd','Spring','TX','77373','2815550101','stay@localhost',
 'http://localhost/parks/101',30.1105,-95.4411,110,9.5,'10',9.5,1,NULL,1,'Creekside Sites','Shaded creekside pull-thrus with 50 amp service.',
 120,150,100,120,120,100,0,60,'30x75','30x50','Some',10,40,50,30,0,0,'Most','30/50',1,1,'Free Wi-Fi at sites','Pets OK',1,'Tent Camping Allowed',1,
 'Spring Creek','Creek',1,NULL,'$45-$65 per night',0,NULL,NULL,NULL,'Paved','Good',1,1,'http://localhost/parks/101/map',NULL,
 'http://localhost/parks/101/see-do',NULL,'http://localhost/parks/101/book','http://localhost/parks/101/events','http://localhost/parks/101/tour'),
(102,102,'Cypress Spring Campground',6,'RV Park',NULL,'TX01','','8810 Cypress Rd','Spring','TX','77379','2815550102',NULL,
 NULL,30.0420,-95.3820,95,7.5,'8',7,0,NULL,3,NULL,NULL,
 60,70,30,60,60,30,10,12,'24x60','24x45',NULL,5,0,20,30,10,0,'Some','30',0,0,NULL,'Pet Restrictions',0,'Tent Camping Allowed',0,
 NULL,NULL,0,'Mar 1 - Nov 30','$32 per night',14,NULL,NULL,NULL,'Gravel','Fair',0,0,NULL,NULL,NULL,NULL,NULL,NULL,NULL),
(103,103,'Spring Valley RV Supercenter',2,'RV Sales & Service',NULL,'TX01','','1200 Interstate Dr','Spring','TX','77386','2815550103',NULL,
 'localhost/stores/103',30.0650,-95.4650,100,0,'',0,0,NULL,5,NULL,NULL,
 0,0,0,0,0,0,0,0,'','',NULL,0,0,0,0,0,0,NULL,'',0,0,NULL,NULL,0,NULL,0,
 NULL,NULL,1,NULL,NULL,0,'Mon-Sat 9am-7pm',NULL,'RV sales, parts, accessories and a full service center.',NULL,NULL,0,0,NULL,NULL,NULL,NULL,NULL,NULL,NULL),
(104,104,'Spring Lake Water Park',3,'Attraction',NULL,'TX01','','500 Lakeview Blvd','Spring','TX','77373','2815550104',NULL,
 'http://localhost/attractions/104',30.1300,-95.3900,105,0,'',0,0,NULL,5,NULL,NULL,
 0,0,0,0,0,0,0,0,'','',NULL,0,0,0,0,0,0,NULL,'',0,0,NULL,NULL,0,NULL,1,
 'Spring Lake','Lake',0,'May 15 - Sep 15',NULL,0,'10am - 8pm','$24','Slides, a wave pool and a lazy river for the whole family.',NULL,NULL,0,0,NULL,NULL,NULL,NULL,NULL,NULL,NULL),
(105,105,'Springwood RV Repair',4,'RV Service',NULL,'TX01','','3300 Springwood Ln','Spring','TX','77388','2815550105',NULL,
 NULL,30.0900,-95.5000,120,0,'',0,0,NULL,5,NULL,NULL,
 0,0,0,0,0,0,0,0,'','',NULL,0,0,0,0,0,0,NULL,'',0,0,NULL,NULL,0,NULL,0,
 NULL,NULL,1,NULL,NULL,0,'Mon-Fri 8am-5pm',NULL,'Mobile and in-shop RV repair, tires and roof work.',NULL,NULL,0,0,NULL,NULL,NULL,NULL,NULL,NULL,NULL),
(106,106,'Spring Hollow Family Campground',5,'RV Park','Classic','TX01','ADV','1515 Hollow Oak Dr','Spring','TX','77389','2815550106','office@localhost',
 'http://localhost/parks/106',30.1600,-95.4700,115,8,'8.5',8,0,NULL,2,NULL,NULL,
 80,90,50,80,80,50,0,25,'28x65','28x45',NULL,0,20,30,30,0,0,'Some','30/50',1,0,'Wi-Fi','Pets OK',0,'No Tents',1,
 NULL,NULL,1,NULL,'$38-$48 per night',0,NULL,NULL,NULL,'Paved','Good',0,0,NULL,NULL,NULL,NULL,'http://localhost/parks/106/book',NULL,NULL),
(107,107,'Springs Edge Primitive Camp',7,'Campground',NULL,'TX01','','FM 2920','Spring','TX','77388','2815550107',NULL,
 NULL,30.0100,-95.4900,90,0,'',0,0,'Not rated',4,NULL,NULL,
 25,25,0,0,0,0,25,0,'','',NULL,25,0,0,0,0,25,'All','',0,0,NULL,'No Pets',0,'Tent Camping Allowed',0,
 NULL,NULL,0,'Apr 1 - Oct 31','$15 per night',7,NULL,NULL,NULL,'Dirt','Rough',0,0,NULL,NULL,NULL,NULL,NULL,NULL,NULL),
(108,108,'Pikes View RV Park',1,'DrareRel Park','GS Deluxe','CO01','ADV','4400 Mesa Rd','Colorado Springs','CO','80904','7195550108','desk@localhost',
 'http://localhost/parks/108',38.8800,-104.8500,6200,9,'9',9.5,0,NULL,1,NULL,NULL,
 90,100,90,90,90,90,0,40,'32x80','30x55',NULL,0,30,40,20,0,0,'Few','30/50',1,1,'Wi-Fi','Pets OK',0,'No Tents',0,
 NULL,NULL,0,'Apr 15 - Oct 15','$55-$70 per night',0,NULL,NULL,NULL,'Paved','Good',0,0,NULL,NULL,NULL,NULL,'http://localhost/parks/108/book',NULL,NULL),
(109,109,'Manitou Springs Mountain Campground',6,'RV Park',NULL,'CO01','','220 Canyon Rd','Manitou Springs','CO','80829','7195550109',NULL,
 NULL,38.8700,-104.9300,6400,8,'8.5',9,0,NULL,3,NULL,NULL,
 45,50,20,45,45,20,5,8,'25x55','25x40',NULL,8,0,20,15,0,10,'Most','30',0,0,NULL,'Pets OK',0,'Tent Camping Allowed',0,
 'Fountain Creek','Creek',0,'May 1 - Sep 30','$40 per night',14,NULL,NULL,NULL,'Gravel','Good',0,0,NULL,NULL,NULL,NULL,NULL,NULL,NULL),
(110,110,'Garden Rock Campground',7,'Campground',NULL,'CO01','','18 Red Rock Way','Colorado Springs','CO','80904','7195550110',NULL,
 NULL,38.8600,-104.8800,6300,0,'',0,0,NULL,4,NULL,NULL,
 30,30,0,10,10,0,20,0,'','',NULL,10,0,0,20,0,10,NULL,'20',0,0,NULL,'Pet Restrictions',0,'Tent Camping Allowed',0,
 NULL,NULL,0,'Jun 1 - Sep 15','$20 per night',7,NULL,NULL,NULL,'Gravel','Fair',0,0,NULL,NULL,NULL,NULL,NULL,NULL,NULL),
(111,111,'Ozark Springs RV Resort',1,'DrareRel Park','Premier','MO01','ADV','6100 Ozark Trail','Springfield','MO','65803','4175550111','hello@localhost',
 'http://localhost/parks/111',37.2500,-93.3100,1300,9,'9.5',9,1,NULL,1,NULL,NULL,
 110,120,110,110,110,110,0,70,'35x85','30x50',NULL,0,60,40,10,0,0,'Some','30/50',1,1,'Free Wi-Fi','Pets OK',0,'No Tents',1,
 NULL,NULL,1,NULL,'$42-$58 per night',0,NULL,NULL,NULL,'Paved','Good',0,0,NULL,NULL,NULL,NULL,'http://localhost/parks/111/book',NULL,NULL),
(112,112,'Branson Hills Campground',5,'RV Park','Deluxe','MO01','ADV','900 Hillcrest Rd','Branson','MO','65616','4175550112',NULL,
 'http://localhost/parks/112',36.6600,-93.2500,1000,8.5,'8',8.5,0,NULL,2,NULL,NULL,
 70,75,40,70,70,40,0,20,'26x60','26x45',NULL,5,10,30,25,5,0,'Some','30/50',1,0,'Wi-Fi','Pets OK',0,'Tent Camping Allowed',1,
 'Table Rock Lake','Lake',0,'Mar 15 - Nov 15','$36-$44 per night',0,NULL,NULL,NULL,'Paved','Good',0,0,NULL,NULL,NULL,NULL,NULL,NULL,NULL),
(113,113,'Hill Country Springs RV Park',6,'RV Park',NULL,'TX02','','4800 Ranch Rd','Dripping Springs','TX','78620','5125550113',NULL,
 NULL,30.2100,-98.1000,1200,8,'7.5',8,0,NULL,3,NULL,NULL,
 50,55,35,50,50,35,0,15,'26x60','26x40',NULL,0,0,30,20,0,0,'Few','30/50',1,1,'Wi-Fi','Pets OK',0,'No Tents',0,
 NULL,NULL,1,NULL,'$40 per night',0,NULL,NULL,NULL,'Gravel','Good',0,0,NULL,NULL,NULL,NULL,NULL,NULL,NULL);
CREATE TABLE campground_photos (id INTEGER PRIMARY KEY, campground_id INTEGER, url TEXT);
INSERT INTO campground_photos VALUES
(1,101,'http://localhost/photos/101-1.jpg'),(2,101,'http://localhost/photos/101-2.jpg'),(3,101,'http://localhost/photos/101-3.jpg'),
(4,102,'http://localhost/photos/102-1.jpg'),(5,104,'http://localhost/photos/104-1.jpg'),(6,106,'http://localhost/photos/106-1.jpg'),
(7,106,'http://localhost/photos/106-2.jpg'),(8,108,'http://localhost/photos/108-1.jpg'),(9,111,'http://localhost/photos/111-1.jpg');
CREATE TABLE campground_offers (id INTEGER PRIMARY KEY, campground_id INTEGER, name TEXT, grabber TEXT, details TEXT, terms TEXT,
 offer_details TEXT, offer_code TEXT, start_date TEXT, expiration_date TEXT);
INSERT INTO campground_offers VALUES
(301,101,'Weekly Saver','10% Off Weekly Stays','Save 10% on any stay of 7 nights or more.','Mention the code at check-in. Not valid with other discounts.',
 'Valid on all RV sites.','SPRING10','2020-01-01','2035-12-31'),
(302,102,'Spring Break Special','Third Night Free','Stay two nights and get the third night free.','Weeknights only.',
 NULL,'BREAK3','2015-03-01','2016-03-31');
CREATE TABLE advertisers (id INTEGER PRIMARY KEY, campground_id INTEGER, ad_url TEXT, click_through_url TEXT, state TEXT);
INSERT INTO advertisers VALUES (1,106,'http://localhost/ads/106.png','http://localhost/parks/106','TX');
CREATE TABLE front_of_lines (id INTEGER PRIMARY KEY, campground_id INTEGER, latitude REAL, longitude REAL, city TEXT, state TEXT,
 display_count INTEGER DEFAULT 0);
INSERT INTO front_of_lines VALUES (1,106,30.0799,-95.4172,'Spring','TX',0);
CREATE TABLE feature_groups (id INTEGER PRIMARY KEY, gse_feature_group_id INTEGER, feature_group_name TEXT);
INSERT INTO feature_groups VALUES (1,1,'Discounts'),(2,2,'Facility'),(3,3,'Internet'),(4,4,'Other Amenities & Services'),
(5,5,'Pampered Pet'),(6,6,'Policies'),(7,7,'Recreational Facilities'),(8,8,'Sites'),(9,9,'Tenting');
CREATE TABLE features (id INTEGER PRIMARY KEY, gse_feature_id INTEGER, feature_name TEXT, feature_group_id INTEGER);
INSERT INTO features VALUES
(1,1001,'Military Discount',1),(2,1002,'Senior Discount',1),
(3,2001,'Restrooms & Showers',2),(4,2002,'Laundry',2),(5,2003,'RV Supplies',2),(6,2004,'Propane',2),
(7,3001,'Wi-Fi at Sites',3),(8,3002,'Free Wi-Fi',3),
(9,4001,'Dump Station',4),(10,4002,'Ice',4),(11,4003,'Snack Bar',4),(12,4004,'RV Wash',4),
(13,5001,'Dog Park',5),(14,5002,'Pet Washing Station',5),(15,5003,'Dog Walking Trail',5),
(16,6001,'Quiet Hours 10pm-7am',6),(17,6002,'Reservations Recommended',6),(18,6003,'Credit Cards Accepted',6),
(19,7001,'Heated Pool',7),(20,7002,'Fishing',7),(21,7003,'Playground',7),(22,7004,'Hiking Trails',7),(23,7005,'Game Room',7),
(24,8001,'Water Hookups',8),(25,8002,'Sewer Hookups',8),(26,8003,'Electric Hookups',8),(27,8004,'Cable TV Hookups',8),
(28,8005,'Pull-Thrus',8),(29,8006,'Back-Ins',8),(30,8007,'Patio Sites',8),(31,8008,'Picnic Tables',8),(32,8009,'Fire Rings',8),
(33,9001,'Tent Pads',9),(34,9002,'Primitive Tent Sites',9);
CREATE TABLE campground_to_features (id INTEGER PRIMARY KEY, campground_id INTEGER, feature_id INTEGER);
INSERT INTO campground_to_features (campground_id, feature_id) VALUES
(101,1001),(101,1002),(101,2001),(101,2002),(101,2003),(101,2004),(101,3001),(101,3002),(101,4001),(101,4002),(101,4003),
(101,5001),(101,5002),(101,5003),(101,6001),(101,6002),(101,6003),(101,7001),(101,7002),(101,7003),(101,7004),
(101,8001),(101,8002),(101,8003),(101,8004),(101,8005),(101,8006),(101,8007),(101,8008),(101,8009),(101,9001),
(102,2001),(102,4001),(102,6001),(102,7002),(102,8001),(102,8003),(102,8006),(102,8009),(102,9002),
(103,2003),(103,2004),(103,4001),(103,4004),
(104,2001),(104,4003),(104,4002),
(105,2003),(105,4004),
(106,1002),(106,2001),(106,2002),(106,3001),(106,4001),(106,6003),(106,7001),(106,7003),(106,8001),(106,8002),(106,8003),(106,8005),(106,8008),
(107,6001),(107,7004),(107,8008),(107,8009),(107,9002),
(108,1001),(108,2001),(108,2002),(108,3001),(108,4001),(108,6002),(108,7004),(108,8001),(108,8002),(108,8003),(108,8005),
(109,2001),(109,7002),(109,7004),(109,8001),(109,8003),(109,8006),(109,9001),
(110,8008),(110,8009),(110,9002),
(111,1002),(111,2001),(111,2002),(111,3002),(111,4001),(111,7001),(111,7005),(111,8001),(111,8002),(111,8003),(111,8004),(111,8005),
(112,2001),(112,3001),(112,7002),(112,8001),(112,8003),(112,8006),(112,9001),
(113,2001),(113,3001),(113,4001),(113,8001),(113,8002),(113,8003),(113,8005);
CREATE TABLE special_properties (id INTEGER PRIMARY KEY, campground_id INTEGER,
 cabin_cottage_rentals INTEGER, cabin_cottage_rentals_rate TEXT, cabin_cottage_rentals_pets_fee TEXT, cabin_cottage_rentals_pets_ok TEXT,
 lodge_room_rentals INTEGER, lodge_room_rentals_rate TEXT, lodge_room_rentals_pets_fee TEXT, lodge_room_rentals_pets_ok TEXT,
 rv_parkmodel_rentals_rate TEXT, rv_parkmodel_rentals INTEGER, rv_parkmodel_rentals_pets_fee TEXT, rv_parkmodel_rentals_pets_ok TEXT,
 teepee_yurt_rentals INTEGER, teepee_rentals_rate TEXT, teepee_rentals_pets_fee TEXT, teepee_rentals_pets_ok TEXT,
 tent_rentals INTEGER, tent_rentals_rate TEXT, tent_rentals_pets_fee TEXT, tent_rentals_pets_ok TEXT,
 rental_description TEXT, separate_seasonal_section TEXT, seasonal_rates_fromto TEXT, seasonal_fromto TEXT);
INSERT INTO special_properties VALUES (1,101,4,'$89 per night','yes','yes',0,NULL,NULL,NULL,'$120 per night',2,'no','no',
 1,'$65 per night','no','yes',3,'$35 per night','no','no','Creekside cabins, park models, a yurt and furnished tents.',
 'Separate seasonal section with patios','$450 per month','Oct 1 - Apr 30');
COMMIT;
