/*
 * Spring service whose run, marked @Async with the dbmsJobExecutor executor, hands a queued job
 * back to its owning process's runJob so the worker thread can continue.
 */
package com.torvaren.wthr.process;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

@Service
public class DbmsJobTask {

    private static final Logger log = LoggerFactory.getLogger(DbmsJobTask.class);

    @Async("dbmsJobExecutor")
    public void run(AbstractDbmsJobProcess dbmsJobProcess, DbmsJobData dbmsJobData) {

        dbmsJobProcess.runJob(dbmsJobData);

    }
}
