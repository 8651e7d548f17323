/*
 * Boots a Spring Boot service that, per its startup banner, talks to a weather open API. main
 * writes a PID file and starts the context. Once the context is ready, run() logs a banner and
 * runs the database job process. It then loads the unit master, marks the unit as running, and
 * runs the two collection jobs once. Last, it sets the start-schedule flag in ServerConfig. When
 * the context closes, the unit is marked stopped and the shutdown is logged.
 */
package com.torvaren.wthr;

import com.torvaren.app.AppUtils;
import com.torvaren.wthr.config.ServerConfig;
import com.torvaren.wthr.process.DbmsJobProcess;
import com.torvaren.wthr.service.AtmpService;
import com.torvaren.wthr.service.FrcsService;
import com.torvaren.wthr.service.UnitSystService;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.boot.Banner;
import org.springframework.boot.CommandLineRunner;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.context.ApplicationPidFileWriter;
import org.springframework.context.ApplicationListener;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.event.ContextClosedEvent;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.scheduling.annotation.EnableScheduling;

/**
 * Scanning com.torvaren already includes the two narrower packages listed before it. It also
 * registers ApplicationContextProvider from com.torvaren.app.
 */
@EnableAsync
@EnableScheduling
@Configuration
@SpringBootApplication
@ComponentScan(basePackages = { "com.torvaren.wthr.config", "com.torvaren.wthr.mapper", "com.torvaren" })
public class WthrCommServerApplication implements CommandLineRunner, ApplicationListener<ContextClosedEvent>, InitializingBean, DisposableBean {
    private static final Logger log = LoggerFactory.getLogger(WthrCommServerApplication.class);
    private static final String applicationName = "wthr-comm-server";

    public static void main(String[] args) {
        SpringApplication application = new SpringApplicationBuilder()
          .sources(WthrCommServerApplication.class)
          .listeners(new ApplicationPidFileWriter("./conf/" + applicationName + ".pid"))
          .build();

        application.setBannerMode(Banner.Mode.OFF);

        application.run(args);
    }

    @Override
    public void run(String... args) throws Exception {
        ServerConfig serverConfig = AppUtils.getBean(ServerConfig.class);

        log.info(""); log.info("");
        log.info("************************************************************************************");
        log.info("**                                                                                **");
        log.info("**                         Intelligent Traffic System                             **");
        log.info("**                  Weather(Open API) Communication Server.                       **");
        log.info("**                                                                                **");
        log.info("**                                                                   [ver.1.0]    **");
        log.info("**          {}", serverConfig.getProcessId());
        log.info("** startup: {}", serverConfig.getBootingDateTime());
        log.info("************************************************************************************");

        //
        // 1. application running environment
        //
        DbmsJobProcess dbmsJobProcess = AppUtils.getBean(DbmsJobProcess.class);
        dbmsJobProcess.run();

        //
        // 2. job service
        //

        // 기상청 장비 마스터 로딩
        UnitSystService unitSystService = AppUtils.getBean(UnitSystService.class);
        // The master is loaded before the unit's running state is written and before either
        // collection job starts.
        unitSystService.loadMaster();

        // 가동상태 업데이트 (Start)
        unitSystService.updateUnitSyst(true);

        // 기상청 날씨 수집 서비스
        AtmpService atmpService = AppUtils.getBean(AtmpService.class);
        atmpService.doJob();

        // 기상청 기상예보 수집 서비스
        FrcsService frcsService = AppUtils.getBean(FrcsService.class);
        // If any step in run() throws, the start-schedule flag below is never set, and Spring Boot
        // treats the failed runner as a startup failure.
        frcsService.doJob();

        // START SCHEDULE
        serverConfig.setStartSchedule(true);
    }
    // ContextClosedEvent is published before singleton beans are destroyed, so the service bean
    // can still be fetched and used here to record the stopped state.
    @Override
    public void onApplicationEvent(ContextClosedEvent contextClosedEvent) {
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // 가동상태 업데이트 (Stop)
        UnitSystService unitSystService = AppUtils.getBean(UnitSystService.class);
        unitSystService.updateUnitSyst(false);

        log.error("Application Terminated: {}, {}", sdfDate.format(new Date()), contextClosedEvent.toString());
    }
    // These lifecycle hooks do nothing. afterPropertiesSet runs once after this bean is
    // configured. destroy runs during context shutdown, after the close event has been handled.
    @Override
    public void afterPropertiesSet() throws Exception {

    }
    @Override
    public void destroy() throws Exception {

    }
}
