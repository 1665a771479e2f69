{"cloud_cfg_common": "http://cfg-server.example/cfg/common_c_cfg.txt", "cloud_cfg_product": "http://cfg-server.example/cfg/s10_c_cfg.txt"}
