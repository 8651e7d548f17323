/*
 * Buffers database jobs in one static bounded queue and drains it with long-lived worker threads.
 * Producers call add or addQ, which never block and return false when the queue is full. run
 * starts the workers, and each one takes a job and passes it to the DbmsJobTask bean, which calls
 * runJob back on this object. runJob writes unit-system status itself and hands every other job
 * type to the subclass's process. init must have run before any job reaches runJob, because it
 * fills unitSystMapper.
 */
package com.torvaren.wthr.process;

import com.torvaren.app.AppUtils;
import com.torvaren.wthr.config.ThreadPoolInitializer;
import com.torvaren.wthr.mapper.UnitSystMapper;
import com.torvaren.wthr.vo.UnitSystSttsVo;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractDbmsJobProcess {

    private static final Logger log = LoggerFactory.getLogger(AbstractDbmsJobProcess.class);

    /**
     * Static, so every instance and subclass shares this one queue; at 1000 queued jobs, offer
     * fails instead of waiting.
     */
    public static LinkedBlockingQueue<DbmsJobData> DBMS_DATA_QUEUE = new LinkedBlockingQueue<>(1000);

    //---------------------------------------------------------------------------------------------

    private UnitSystMapper unitSystMapper;

    //---------------------------------------------------------------------------------------------
    private final ThreadPoolExecutor taskExecutor = (ThreadPoolExecutor) Executors.newCachedThreadPool();

    /**
     * Starts as the processor count and is raised to at least 8 by run; as an instance field, the
     * raised value persists across calls.
     */
    int MAX_CORE = Runtime.getRuntime().availableProcessors();

    //---------------------------------------------------------------------------------------------

    @PostConstruct
    void init() {
        // The mapper is set before the subclass hook runs, so postConstruct may rely on it, and
        // runJob needs it for every unit-system job.
        this.unitSystMapper = AppUtils.getBean(UnitSystMapper.class);
        postConstruct();
    }

    //---------------------------------------------------------------------------------------------

    protected abstract void postConstruct() ;
    /**
     * Handles every job whose type is not DATA_TYPE_UNIT_SYST_STTS; runJob calls it on whatever
     * thread runs the DbmsJobTask.
     */
    public abstract void process(DbmsJobData data);

    //---------------------------------------------------------------------------------------------
    @SuppressWarnings("unlikely-arg-type")
    public void run() {
        log.info(
                "AbstractDbmsJobProcess.run: Start."
        );

        if(MAX_CORE < 8)
            MAX_CORE = 8;

        ThreadPoolInitializer poolInitializer = AppUtils.getBean(ThreadPoolInitializer.class);

        // Worker count is the larger of the core floor and the configured work value: with 4
        // processors the floor is 8, and a getWork() of 12 then gives 12 workers.
        int executePool = Math.max(MAX_CORE, poolInitializer.getWork());

        for (int ii = 0; ii < executePool; ii++) {

            log.info("AbstractDbmsJobProcess.Task: {}", ii);

            // Each task loops forever on the cached pool, so every worker holds one pool thread
            // for the life of the process, and each call to run adds executePool more.
            taskExecutor.execute(()-> {
                while (true) {
                    try {

                        // take blocks until a job arrives, so idle workers wait rather than spin.
                        DbmsJobData dbmsJobData = DBMS_DATA_QUEUE.take();

                        if(dbmsJobData != null) {

                            log.info(
                                    "DBMS_DATA_QUEUE..take: {} EA, {}, {}",
                                    DBMS_DATA_QUEUE.size(),
                                    dbmsJobData,
                                    Thread.currentThread().getName()
                            );

                            //-------------------------------------------------
                            DbmsJobTask handler = AppUtils.getBean(DbmsJobTask.class);

                            // The job goes through the DbmsJobTask bean, whose run is marked
                            // @Async("dbmsJobExecutor"), so runJob can execute on that executor
                            // while this worker returns to take the next job.
                            handler.run(this, dbmsJobData);
                            //-------------------------------------------------

                        } else {
                            log.error(
                                    "AbstractDbmsJobProcess.Task: Received data null"
                            );
                        }
                    } catch (Exception e) {
                        // Any exception is logged and the loop continues, so one bad job does not
                        // stop the worker.
                        log.error(
                                "AbstractDbmsJobProcess.Task: Exception: {}",
                                e.getMessage(),
                                e
                        );
                    }
                }
            });
        }

        log.info(
                "AbstractDbmsJobProcess.run: ..End."
        );
    }

    //---------------------------------------------------------------------------------------------

    public boolean add(DbmsJobData dbmsJobData) {

        boolean offer = false;
        try {

            // offer returns false at once when 1000 jobs are already queued; a null job makes
            // offer throw, and the catch turns that into a false result.
            offer = DBMS_DATA_QUEUE.offer(dbmsJobData);

            if(!offer) {
                // Queue Full Error !!
                log.error(
                        "DbmsJobProcess.add: Queue Full Error, Size: {} EA",
                        DBMS_DATA_QUEUE.size()
                );
            }
        } catch (Exception e) {
            log.error(
                    "DbmsJobProcess.add: Exception: {}",
                    e.getMessage(),
                    e
            );
        }
        return offer;
    }

    //---------------------------------------------------------------------------------------------

    public static boolean addQ(DbmsJobData dbmsJobData) {
        // Static counterpart of add that also logs the queue size after each accepted job; it
        // returns true only when the job was queued.
        try {

            if (!DBMS_DATA_QUEUE.offer(dbmsJobData)) {
                // Queue Full Error !!
                log.error(
                        "AbstractDbmsJobProcess.add: Queue Full Error, Size: {} EA, {}",
                        DBMS_DATA_QUEUE.size(),
                        dbmsJobData
                );
                return false;
            }

            log.info(
                    "DBMS_DATA_QUEUE.offer: {} EA, {}",
                    DBMS_DATA_QUEUE.size(),
                    dbmsJobData
            );

            return true;

        } catch (Exception e) {
            log.error(
                    "AbstractDbmsJobProcess.add: Exception: {}",
                    e.getMessage(),
                    e
            );
        }
        return false;
    }

    //---------------------------------------------------------------------------------------------

    public void runJob(final DbmsJobData dbmsJobData) {

        // Unit-system status is written here with the base mapper, and the payload must be a
        // UnitSystSttsVo or the cast throws.
        if(dbmsJobData.getType() == DbmsJobType.DATA_TYPE_UNIT_SYST_STTS) {

            UnitSystSttsVo stts = (UnitSystSttsVo) dbmsJobData.getData();

            unitSystMapper.updateUnitSystStts(stts);

            // The history row is inserted only after the status update, and only when the job's
            // history flag is set.
            if(dbmsJobData.isHistory()) {
                unitSystMapper.insertUnitSystSttsHs(stts);
            }

        } else {

            process(dbmsJobData);
        }
    }
}
