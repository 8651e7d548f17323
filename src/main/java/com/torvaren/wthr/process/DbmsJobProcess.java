/*
 * Writes batches of ATMP and FRCS status rows through their mappers for jobs that the base class
 * passes to process. The mappers are fetched in the postConstruct hook, which the base init calls
 * after setting its own mapper. Each batch is written row by row and the list is then emptied. One
 * summary line with the row count and elapsed time is logged per job.
 */
package com.torvaren.wthr.process;

import com.torvaren.app.AppUtils;
import com.torvaren.app.utils.Elapsed;
import com.torvaren.wthr.mapper.AtmpMapper;
import com.torvaren.wthr.mapper.FrcsMapper;
import com.torvaren.wthr.vo.AtmpPltnSttsVo;
import com.torvaren.wthr.vo.FrcsZoneSttsVo;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class DbmsJobProcess extends AbstractDbmsJobProcess {

    private static final Logger log = LoggerFactory.getLogger(DbmsJobProcess.class);
    private FrcsMapper frcsMapper;
    private AtmpMapper atmpMapper;

    @Override
    protected void postConstruct() {
        // Both mappers must be set before process runs, and the base init ensures this by calling
        // the hook during construction.
        this.frcsMapper = AppUtils.getBean(FrcsMapper.class);
        this.atmpMapper = AppUtils.getBean(AtmpMapper.class);
    }

    @Override
    public void process(final DbmsJobData data) {

        log.info(
                "DbmsJobProcess.process: start. type: {}",
                data.getType()
        );

        Elapsed elapsed = new Elapsed();
        int count = 0;
        String sType = "Unknown";

        try {

            int type = data.getType();
            // Any other type code matches no case and does no work, so the summary logs "Unknown"
            // and 0 EA.
            switch (type) {
                case DbmsJobType.DATA_TYPE_ATMP:
                    List<AtmpPltnSttsVo> atmpPltnSttsList = (List<AtmpPltnSttsVo>) data.getData();

                    // count starts at the list size and drops by one per failed row; for example,
                    // 5 rows with 1 failure log 4 EA.
                    count = atmpPltnSttsList.size();
                    sType = "ATMP";
                    for(AtmpPltnSttsVo vo : atmpPltnSttsList) {

                        try {
                            atmpMapper.updateAtmpPltnStts(vo);
                        } catch (Exception e) {
                            count--;
                            log.error("DbmsJobProcess.process: ATMP {}: Exception: {}", vo, e.toString());
                        }
                    }

                    // The list passed in the job is emptied after writing, so a producer that
                    // still holds it will find it empty.
                    atmpPltnSttsList.clear();
                    break;
                case DbmsJobType.DATA_TYPE_FRCS:
                    List<FrcsZoneSttsVo> frcsZoneSttsList = (List<FrcsZoneSttsVo>) data.getData();

                    count = frcsZoneSttsList.size();
                    sType = "FRCS";
                    for(FrcsZoneSttsVo vo : frcsZoneSttsList) {

                        try {
                            frcsMapper.updateFrcsZoneStts(vo);
                        } catch (Exception e) {
                            count--;
                            log.error("DbmsJobProcess.process: FRCS {}: Exception: {}", vo, e.toString());
                        }
                    }

                    frcsZoneSttsList.clear();
                    break;
            }
        } catch (Exception e) {

            // A row that fails is logged and left out of the count, and the other rows are still
            // written. Only a payload that is not the expected list gets here.
            e.printStackTrace();
            log.error("DbmsJobProcess.process: Exception: {}", e.toString());
        }

        // Logged even after an exception, with the count reached so far and the time since the
        // Elapsed was created.
        log.info(
                "DbmsJobProcess.process: ..end: {}, {} EA, {} ms. {}",
                sType,
                count,
                elapsed.milliSeconds(),
                Thread.currentThread().getName()
        );
    }



}
