[{"content":"Thank you for the report. The dock icons will keep their place after a restart in the next version.","time":"2024-05-02 10:15:00","timestamp":1714644900}]
