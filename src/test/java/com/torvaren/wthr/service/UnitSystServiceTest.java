/*
 * Checks what application start leaves behind: the station and zone maps filled from the seed
 * data, keyed by number and code, and the unit-system state of process EXT01. Each START or STOP
 * also adds a history row.
 */
package com.torvaren.wthr.service;

import static org.assertj.core.api.Assertions.assertThat;

import com.torvaren.wthr.repository.AppRepository;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class UnitSystServiceTest extends JobTestSupport {

    @Autowired
    UnitSystService unitSystService;

    @Test
    void startLoadsStationsAndZonesKeyedByNumberAndCode() {
        AppRepository repository = AppRepository.getInstance();

        assertThat(repository.getAtmpPltnMap()).containsOnlyKeys("111121", "111123", "111131");
        assertThat(repository.getAtmpPltnMap().get("111123").getATMP_STTN_NM()).isEqualTo("종로구");
        assertThat(repository.getFrcsZoneMap()).containsOnlyKeys("1111051500", "2611053000", "5013025300");
        assertThat(repository.getFrcsZoneMap().get("2611053000").getNx()).isEqualTo(97);
        assertThat(repository.getFrcsZoneMap().get("2611053000").getNy()).isEqualTo(74);
    }

    @Test
    void startAndStopStatesAreWrittenWithHistory() throws Exception {
        // The START written at startup goes through the queue, so it is awaited before the history
        // rows are counted.
        await(() -> "START".equals(state()));
        int history = historyRows();

        // The stop goes straight to the database, without the queue.
        unitSystService.updateUnitSyst(false);
        assertThat(state()).isEqualTo("STOP");
        // One history row is added per update, which shows that the test settings ask for history.
        assertThat(historyRows()).isEqualTo(history + 1);
        // The newest history row by HS_SEQ must be the STOP just written.
        assertThat(jdbc.queryForObject("SELECT OPER_STTS_CD FROM TB_UNIT_SYST_STTS_HS ORDER BY HS_SEQ DESC LIMIT 1", String.class))
                .isEqualTo("STOP");

        unitSystService.updateUnitSyst(true);
        // This START is queued again, so both the state and the second new history row are
        // awaited.
        await(() -> "START".equals(state()) && historyRows() == history + 2);
    }

    private String state() {
        return jdbc.queryForObject("SELECT OPER_STTS_CD FROM TB_UNIT_SYST_STTS WHERE UNIT_SYST_ID = 'EXT01'", String.class);
    }

    private int historyRows() {
        return jdbc.queryForObject("SELECT COUNT(*) FROM TB_UNIT_SYST_STTS_HS WHERE UNIT_SYST_ID = 'EXT01'", Integer.class);
    }
}
