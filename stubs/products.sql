-- Source of stubs/files/apps/products.sqlite, served by the stand-in products server.
-- pic_url is relative to the server root (its port changes), url is an app's web page.
CREATE TABLE products (id INTEGER PRIMARY KEY, name_ar TEXT, name_en TEXT, name_fr TEXT, pic_url TEXT, url TEXT);
INSERT INTO products VALUES (1, 'مواقيت الصلاة', 'Prayer Times', 'Heures de prière', 'apps/p1.png', 'https://apps.example/app1');
INSERT INTO products VALUES (2, 'القرآن الكريم', 'Holy Quran', 'Saint Coran', 'apps/p2.png', 'https://apps.example/app2');
INSERT INTO products VALUES (3, 'اتجاه القبلة', 'Qibla Direction', 'Direction de la Qibla', 'apps/p3.png', 'https://apps.example/app3');
