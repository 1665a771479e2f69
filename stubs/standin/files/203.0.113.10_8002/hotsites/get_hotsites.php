{
 "facebook": {
  "url": "https://www.facebook.com",
  "icon": "http://203.0.113.10:8002/hotsites/icons/facebook.png"
 },
 "google": {
  "url": "https://www.google.com",
  "icon": "http://203.0.113.10:8002/hotsites/icons/google.png"
 },
 "twitter": {
  "url": "https://twitter.com",
  "icon": "http://203.0.113.10:8002/hotsites/icons/twitter.png"
 },
 "yeahoo": {
  "url": "https://www.yahoo.com",
  "icon": "http://203.0.113.10:8002/hotsites/icons/yeahoo.png"
 },
 "youtube": {
  "url": "https://www.youtube.com",
  "icon": "http://203.0.113.10:8002/hotsites/icons/youtube.png"
 },
 "amazon": {
  "url": "https://www.amazon.com",
  "icon": "http://203.0.113.10:8002/hotsites/icons/amazon.png"
 },
 "booking": {
  "url": "https://www.booking.com",
  "icon": "http://203.0.113.10:8002/hotsites/icons/booking.png"
 },
 "cnn": {
  "url": "https://edition.cnn.com",
  "icon": "http://203.0.113.10:8002/hotsites/icons/cnn.png"
 },
 "buzzfeed": {
  "url": "https://www.buzzfeed.com",
  "icon": "http://203.0.113.10:8002/hotsites/icons/buzzfeed.png"
 },
 "airbnb": {
  "url": "https://www.airbnb.com",
  "icon": "http://203.0.113.10:8002/hotsites/icons/airbnb.png"
 }
}