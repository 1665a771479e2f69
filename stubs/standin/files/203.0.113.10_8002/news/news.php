{
 "us": [
  {
   "title": "US news story 1",
   "source": "www.example-news.com",
   "url": "https://www.example-news.com/us/1",
   "thumb_image": "http://203.0.113.10:8002/news/images/1.png",
   "ori_image": "http://203.0.113.10:8002/news/images/1.png",
   "time": "2024-05-20 10:05:00"
  },
  {
   "title": "US news story 2",
   "source": "www.example-news.com",
   "url": "https://www.example-news.com/us/2",
   "thumb_image": "http://203.0.113.10:8002/news/images/2.png",
   "ori_image": "http://203.0.113.10:8002/news/images/2.png",
   "time": "2024-05-20 08:30:00"
  },
  {
   "title": "US news story 3",
   "source": "www.example-news.com",
   "url": "https://www.example-news.com/us/3",
   "thumb_image": "http://203.0.113.10:8002/news/images/3.png",
   "ori_image": "http://203.0.113.10:8002/news/images/3.png",
   "time": "2024-05-19 15:00:00"
  },
  {
   "title": "US news story 4",
   "source": "www.example-news.com",
   "url": "https://www.example-news.com/us/4",
   "thumb_image": "http://203.0.113.10:8002/news/images/1.png",
   "ori_image": "http://203.0.113.10:8002/news/images/1.png",
   "time": "2024-05-18 09:00:00"
  },
  {
   "title": "US news story 5",
   "source": "www.example-news.com",
   "url": "https://www.example-news.com/us/5",
   "thumb_image": "http://203.0.113.10:8002/news/images/2.png",
   "ori_image": "http://203.0.113.10:8002/news/images/2.png",
   "time": "2024-05-20 10:05:00"
  },
  {
   "title": "US news story 6",
   "source": "www.example-news.com",
   "url": "https://www.example-news.com/us/6",
   "thumb_image": "http://203.0.113.10:8002/news/images/3.png",
   "ori_image": "http://203.0.113.10:8002/news/images/3.png",
   "time": "2024-05-20 08:30:00"
  },
  {
   "title": "US news story 7",
   "source": "www.example-news.com",
   "url": "https://www.example-news.com/us/7",
   "thumb_image": "http://203.0.113.10:8002/news/images/1.png",
   "ori_image": "http://203.0.113.10:8002/news/images/1.png",
   "time": "2024-05-19 15:00:00"
  },
  {
   "title": "US news story 8",
   "source": "www.example-news.com",
   "url": "https://www.example-news.com/us/8",
   "thumb_image": "http://203.0.113.10:8002/news/images/2.png",
   "ori_image": "http://203.0.113.10:8002/news/images/2.png",
   "time": "2024-05-18 09:00:00"
  },
  {
   "title": "US news story 9",
   "source": "www.example-news.com",
   "url": "https://www.example-news.com/us/9",
   "thumb_image": "http://203.0.113.10:8002/news/images/3.png",
   "ori_image": "http://203.0.113.10:8002/news/images/3.png",
   "time": "2024-05-20 10:05:00"
  },
  {
   "title": "US news story 10",
   "source": "www.example-news.com",
   "url": "https://www.example-news.com/us/10",
   "thumb_image": "http://203.0.113.10:8002/news/images/1.png",
   "ori_image": "http://203.0.113.10:8002/news/images/1.png",
   "time": "2024-05-20 08:30:00"
  },
  {
   "title": "US news story 11",
   "source": "www.example-news.com",
   "url": "https://www.example-news.com/us/11",
   "thumb_image": "http://203.0.113.10:8002/news/images/2.png",
   "ori_image": "http://203.0.113.10:8002/news/images/2.png",
   "time": "2024-05-19 15:00:00"
  },
  {
   "title": "US news story 12",
   "source": "www.example-news.com",
   "url": "https://www.example-news.com/us/12",
   "thumb_image": "http://203.0.113.10:8002/news/images/3.png",
   "ori_image": "http://203.0.113.10:8002/news/images/3.png",
   "time": "2024-05-18 09:00:00"
  },
  {
   "title": "US news story 13",
   "source": "www.example-news.com",
   "url": "https://www.example-news.com/us/13",
   "thumb_image": "http://203.0.113.10:8002/news/images/1.png",
   "ori_image": "http://203.0.113.10:8002/news/images/1.png",
   "time": "2024-05-20 10:05:00"
  },
  {
   "title": "US news story 14",
   "source": "www.example-news.com",
   "url": "https://www.example-news.com/us/14",
   "thumb_image": "http://203.0.113.10:8002/news/images/2.png",
   "ori_image": "http://203.0.113.10:8002/news/images/2.png",
   "time": "2024-05-20 08:30:00"
  },
  {
   "title": "US news story 15",
   "source": "www.example-news.com",
   "url": "https://www.example-news.com/us/15",
   "thumb_image": "http://203.0.113.10:8002/news/images/3.png",
   "ori_image": "http://203.0.113.10:8002/news/images/3.png",
   "time": "2024-05-19 15:00:00"
  },
  {
   "title": "US news story 16",
   "source": "www.example-news.com",
   "url": "https://www.example-news.com/us/16",
   "thumb_image": "http://203.0.113.10:8002/news/images/1.png",
   "ori_image": "http://203.0.113.10:8002/news/images/1.png",
   "time": "2024-05-18 09:00:00"
  },
  {
   "title": "US news story 17",
   "source": "www.example-news.com",
   "url": "https://www.example-news.com/us/17",
   "thumb_image": "http://203.0.113.10:8002/news/images/2.png",
   "ori_image": "http://203.0.113.10:8002/news/images/2.png",
   "time": "2024-05-20 10:05:00"
  },
  {
   "title": "US news story 18",
   "source": "www.example-news.com",
   "url": "https://www.example-news.com/us/18",
   "thumb_image": "http://203.0.113.10:8002/news/images/3.png",
   "ori_image": "http://203.0.113.10:8002/news/images/3.png",
   "time": "2024-05-20 08:30:00"
  },
  {
   "title": "US news story 19",
   "source": "www.example-news.com",
   "url": "https://www.example-news.com/us/19",
   "thumb_image": "http://203.0.113.10:8002/news/images/1.png",
   "ori_image": "http://203.0.113.10:8002/news/images/1.png",
   "time": "2024-05-19 15:00:00"
  },
  {
   "title": "US news story 20",
   "source": "www.example-news.com",
   "url": "https://www.example-news.com/us/20",
   "thumb_image": "http://203.0.113.10:8002/news/images/2.png",
   "ori_image": "http://203.0.113.10:8002/news/images/2.png",
   "time": "2024-05-18 09:00:00"
  },
  {
   "title": "US news story 21",
   "source": "www.example-news.com",
   "url": "https://www.example-news.com/us/21",
   "thumb_image": "http://203.0.113.10:8002/news/images/3.png",
   "ori_image": "http://203.0.113.10:8002/news/images/3.png",
   "time": "2024-05-20 10:05:00"
  },
  {
   "title": "US news story 22",
   "source": "www.example-news.com",
   "url": "https://www.example-news.com/us/22",
   "thumb_image": "http://203.0.113.10:8002/news/images/1.png",
   "ori_image": "http://203.0.113.10:8002/news/images/1.png",
   "time": "2024-05-20 08:30:00"
  },
  {
   "title": "US news story 23",
   "source": "www.example-news.com",
   "url": "https://www.example-news.com/us/23",
   "thumb_image": "http://203.0.113.10:8002/news/images/2.png",
   "ori_image": "http://203.0.113.10:8002/news/images/2.png",
   "time": "2024-05-19 15:00:00"
  }
 ],
 "in": [
  {
   "title": "IN news story 1",
   "source": "www.example-news.com",
   "url": "https://www.example-news.com/in/1",
   "thumb_image": "http://203.0.113.10:8002/news/images/1.png",
   "ori_image": "http://203.0.113.10:8002/news/images/1.png",
   "time": "2024-05-20 10:05:00"
  },
  {
   "title": "IN news story 2",
   "source": "www.example-news.com",
   "url": "https://www.example-news.com/in/2",
   "thumb_image": "http://203.0.113.10:8002/news/images/2.png",
   "ori_image": "http://203.0.113.10:8002/news/images/2.png",
   "time": "2024-05-20 08:30:00"
  },
  {
   "title": "IN news story 3",
   "source": "www.example-news.com",
   "url": "https://www.example-news.com/in/3",
   "thumb_image": "http://203.0.113.10:8002/news/images/3.png",
   "ori_image": "http://203.0.113.10:8002/news/images/3.png",
   "time": "2024-05-19 15:00:00"
  },
  {
   "title": "IN news story 4",
   "source": "www.example-news.com",
   "url": "https://www.example-news.com/in/4",
   "thumb_image": "http://203.0.113.10:8002/news/images/1.png",
   "ori_image": "http://203.0.113.10:8002/news/images/1.png",
   "time": "2024-05-18 09:00:00"
  },
  {
   "title": "IN news story 5",
   "source": "www.example-news.com",
   "url": "https://www.example-news.com/in/5",
   "thumb_image": "http://203.0.113.10:8002/news/images/2.png",
   "ori_image": "http://203.0.113.10:8002/news/images/2.png",
   "time": "2024-05-20 10:05:00"
  },
  {
   "title": "IN news story 6",
   "source": "www.example-news.com",
   "url": "https://www.example-news.com/in/6",
   "thumb_image": "http://203.0.113.10:8002/news/images/3.png",
   "ori_image": "http://203.0.113.10:8002/news/images/3.png",
   "time": "2024-05-20 08:30:00"
  },
  {
   "title": "IN news story 7",
   "source": "www.example-news.com",
   "url": "https://www.example-news.com/in/7",
   "thumb_image": "http://203.0.113.10:8002/news/images/1.png",
   "ori_image": "http://203.0.113.10:8002/news/images/1.png",
   "time": "2024-05-19 15:00:00"
  },
  {
   "title": "IN news story 8",
   "source": "www.example-news.com",
   "url": "https://www.example-news.com/in/8",
   "thumb_image": "http://203.0.113.10:8002/news/images/2.png",
   "ori_image": "http://203.0.113.10:8002/news/images/2.png",
   "time": "2024-05-18 09:00:00"
  },
  {
   "title": "IN news story 9",
   "source": "www.example-news.com",
   "url": "https://www.example-news.com/in/9",
   "thumb_image": "http://203.0.113.10:8002/news/images/3.png",
   "ori_image": "http://203.0.113.10:8002/news/images/3.png",
   "time": "2024-05-20 10:05:00"
  },
  {
   "title": "IN news story 10",
   "source": "www.example-news.com",
   "url": "https://www.example-news.com/in/10",
   "thumb_image": "http://203.0.113.10:8002/news/images/1.png",
   "ori_image": "http://203.0.113.10:8002/news/images/1.png",
   "time": "2024-05-20 08:30:00"
  },
  {
   "title": "IN news story 11",
   "source": "www.example-news.com",
   "url": "https://www.example-news.com/in/11",
   "thumb_image": "http://203.0.113.10:8002/news/images/2.png",
   "ori_image": "http://203.0.113.10:8002/news/images/2.png",
   "time": "2024-05-19 15:00:00"
  },
  {
   "title": "IN news story 12",
   "source": "www.example-news.com",
   "url": "https://www.example-news.com/in/12",
   "thumb_image": "http://203.0.113.10:8002/news/images/3.png",
   "ori_image": "http://203.0.113.10:8002/news/images/3.png",
   "time": "2024-05-18 09:00:00"
  }
 ],
 "id": [
  {
   "title": "ID news story 1",
   "source": "www.example-news.com",
   "url": "https://www.example-news.com/id/1",
   "thumb_image": "http://203.0.113.10:8002/news/images/1.png",
   "ori_image": "http://203.0.113.10:8002/news/images/1.png",
   "time": "2024-05-20 10:05:00"
  },
  {
   "title": "ID news story 2",
   "source": "www.example-news.com",
   "url": "https://www.example-news.com/id/2",
   "thumb_image": "http://203.0.113.10:8002/news/images/2.png",
   "ori_image": "http://203.0.113.10:8002/news/images/2.png",
   "time": "2024-05-20 08:30:00"
  },
  {
   "title": "ID news story 3",
   "source": "www.example-news.com",
   "url": "https://www.example-news.com/id/3",
   "thumb_image": "http://203.0.113.10:8002/news/images/3.png",
   "ori_image": "http://203.0.113.10:8002/news/images/3.png",
   "time": "2024-05-19 15:00:00"
  },
  {
   "title": "ID news story 4",
   "source": "www.example-news.com",
   "url": "https://www.example-news.com/id/4",
   "thumb_image": "http://203.0.113.10:8002/news/images/1.png",
   "ori_image": "http://203.0.113.10:8002/news/images/1.png",
   "time": "2024-05-18 09:00:00"
  },
  {
   "title": "ID news story 5",
   "source": "www.example-news.com",
   "url": "https://www.example-news.com/id/5",
   "thumb_image": "http://203.0.113.10:8002/news/images/2.png",
   "ori_image": "http://203.0.113.10:8002/news/images/2.png",
   "time": "2024-05-20 10:05:00"
  },
  {
   "title": "ID news story 6",
   "source": "www.example-news.com",
   "url": "https://www.example-news.com/id/6",
   "thumb_image": "http://203.0.113.10:8002/news/images/3.png",
   "ori_image": "http://203.0.113.10:8002/news/images/3.png",
   "time": "2024-05-20 08:30:00"
  },
  {
   "title": "ID news story 7",
   "source": "www.example-news.com",
   "url": "https://www.example-news.com/id/7",
   "thumb_image": "http://203.0.113.10:8002/news/images/1.png",
   "ori_image": "http://203.0.113.10:8002/news/images/1.png",
   "time": "2024-05-19 15:00:00"
  },
  {
   "title": "ID news story 8",
   "source": "www.example-news.com",
   "url": "https://www.example-news.com/id/8",
   "thumb_image": "http://203.0.113.10:8002/news/images/2.png",
   "ori_image": "http://203.0.113.10:8002/news/images/2.png",
   "time": "2024-05-18 09:00:00"
  }
 ]
}