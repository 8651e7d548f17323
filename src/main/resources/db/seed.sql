-- wthr-comm-server seed: the unit system, air stations and forecast zones.
INSERT INTO TB_UNIT_SYST (UNIT_SYST_ID, UNIT_SYST_NM) VALUES
    ('EXT01', 'Weather(Open API) Communication Server');

INSERT INTO TB_ATMP_PLTN (ATMP_STTN_NMBR, ATMP_STTN_NM) VALUES
    ('111123', '종로구'),
    ('111121', '중구'),
    ('111131', '용산구');

INSERT INTO TB_VILG_FRCS_ZONE (VILG_FRCS_ZONE_CD, VILG_FRCS_ZONE_NM, NX, NY) VALUES
    ('1111051500', '서울특별시 종로구 청운효자동', 60, 127),
    ('2611053000', '부산광역시 중구 중앙동', 97, 74),
    ('5013025300', '제주특별자치도 서귀포시 송산동', 52, 33);
