{
 "hotword": [
  {
   "title": "World Cup",
   "title_link": "//www.google.com/search?q=World+Cup",
   "news_date": "2024-05-20"
  },
  {
   "title": "Weather today",
   "title_link": "//www.google.com/search?q=Weather+today",
   "news_date": "2024-05-20"
  },
  {
   "title": "Stock market",
   "title_link": "//www.google.com/search?q=Stock+market",
   "news_date": "2024-05-20"
  },
  {
   "title": "Olympic Games",
   "title_link": "//www.google.com/search?q=Olympic+Games",
   "news_date": "2024-05-20"
  },
  {
   "title": "Movie premieres",
   "title_link": "//www.google.com/search?q=Movie+premieres",
   "news_date": "2024-05-20"
  },
  {
   "title": "Election results",
   "title_link": "//www.google.com/search?q=Election+results",
   "news_date": "2024-05-20"
  },
  {
   "title": "Space launch",
   "title_link": "//www.google.com/search?q=Space+launch",
   "news_date": "2024-05-20"
  },
  {
   "title": "Top recipes",
   "title_link": "//www.google.com/search?q=Top+recipes",
   "news_date": "2024-05-20"
  }
 ]
}