package com.torvaren.wthr.config;

import java.util.concurrent.Executor;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.annotation.AsyncConfigurerSupport;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

/**
 * <pre>
 * ThreadPoolTaskExecutor 관련 일괄 설정 설정.
 * CPU 코어가 8개 미만이면 기본 Pool Size로 16을 사용함.
 * </pre>
 * 
 * @ClassName   : ThreadPoolInitializer.java
 * @Description : ThreadPoolTaskExecutor 관련 일괄 설정 설정.
 */
@EnableAsync
@Configuration
@ConfigurationProperties(prefix = "application.thread-pool")
public class ThreadPoolInitializer extends AsyncConfigurerSupport {
	/**
	 * Fields bind from application.thread-pool.comm, .stat, .work, .dbms and .ping. An unset key
	 * leaves 0.
	 */
	private static final Logger log = LoggerFactory.getLogger(ThreadPoolInitializer.class);

	/** 통신 처리용 Thread pool size (환경설정 값 우선) */
	private int comm = 0;
	/** 통계 처리용 Thread pool size (환경설정 값 우선) */
	private int stat = 0;
	/** 프로세스 로직 처리용 Thread pool size (환경설정 값 우선) */
	private int work = 0;
	/** DBMS Job 처리용 Thread pool size (환경설정 값 우선) */
	private int dbms = 0;
	/** ICMP ping 처리용 Thread pool size (환경설정 값 우선) */
	private int ping = 0;

	/**
	 * 생성자.
	 */
	public ThreadPoolInitializer() {
	}

	/**
	 * 초기화.
	 */
	@PostConstruct
	private void init() {
		  // Shared fallback size: the processor count, raised to 16 below 8 processors. For
		  // example, 4 processors give 16 and 12 processors give 12.
		  int MAX_CORE = Runtime.getRuntime().availableProcessors();
		  if (MAX_CORE < 8) {
			  MAX_CORE = 16;
		  }
		  // Zero or negative sizes take the fallback, so each pool ends with a positive size.
		  // Unset pools get at least 8.
		  if (this.comm    <= 0) {this.comm = MAX_CORE;}
		  if (this.stat    <= 0) {this.stat = MAX_CORE;}	  
		  if (this.work    <= 0) {this.work = MAX_CORE;}
		  if (this.dbms    <= 0) {this.dbms = MAX_CORE;}
		  if (this.ping    <= 0) {this.ping = MAX_CORE;}
	    
		  log.info("{}", this);
	}

	/**
	 * 공통 ThreadPoolTaskExecutor 생성
	 * @param poolSize CorePoolSize 값
	 * @return 설정된 {@link ThreadPoolTaskExecutor} (초기화 전)
	 */
	public ThreadPoolTaskExecutor getDefaultExecutor(int poolSize) {
		// Max is double the core size, e.g. 16 gives 32. Threads beyond core start only after the
		// 1000-slot queue is full. With the queue full and max reached, further tasks are
		// rejected.
		ThreadPoolTaskExecutor threadPoolTaskExecutor = new ThreadPoolTaskExecutor();
		threadPoolTaskExecutor.setCorePoolSize(poolSize);
		threadPoolTaskExecutor.setMaxPoolSize(poolSize*2);
		threadPoolTaskExecutor.setQueueCapacity(1000);

		return threadPoolTaskExecutor;
	}

	/**
	 * <pre>
	 * 통신 처리용 Executor Config.
	 * 
	 * - @Async("centerCommExecutor") Annotation을 사용한다.
	 * </pre>
	 * @return 초기화된 Executor
	 */
	@Bean(name="centerCommExecutor")
	public Executor getCenterCommExecutor() {
    	// Bean methods run on the already initialized configuration, so this.comm holds the
    	// resolved size.
    	ThreadPoolTaskExecutor threadPoolTaskExecutor = this.getDefaultExecutor(this.comm);
		threadPoolTaskExecutor.setThreadNamePrefix("comm-pool-");
		// getDefaultExecutor returns an uninitialized executor. It accepts no tasks until
		// initialize runs.
		threadPoolTaskExecutor.initialize();

		return threadPoolTaskExecutor;
	}
	
	/**
	 * <pre>
	 * DBMS Job 처리용 Executor Config.
	 * 
	 * - @Async("dbmsJobExecutor") Annotation을 사용한다.
	 * </pre>
	 * @return 초기화된 Executor
	 */
	@Bean(name="dbmsJobExecutor")
	public Executor getDbmsJobExecutor() {
    	ThreadPoolTaskExecutor threadPoolTaskExecutor = this.getDefaultExecutor(this.dbms);
		threadPoolTaskExecutor.setThreadNamePrefix("dbms-pool-");
		threadPoolTaskExecutor.initialize();

		return threadPoolTaskExecutor;
	}

	/**
	 * <pre>
	 * 프로세스 로직 처리용 Executor Config.
	 * 
	 * - @Async("appJobExecutor") Annotation을 사용한다.
	 * </pre>
	 * @return 초기화된 Executor
	 */
	@Bean(name="appJobExecutor")
	public Executor getAppJobExecutor() {
    	ThreadPoolTaskExecutor threadPoolTaskExecutor = this.getDefaultExecutor(this.work);
		threadPoolTaskExecutor.setThreadNamePrefix("work-pool-");
		threadPoolTaskExecutor.initialize();

		return threadPoolTaskExecutor;
	}
	
	/**
	 * <pre>
	 * 통계 처리용 Executor Config.
	 * 
	 * - @Async("statisticsExecutor") Annotation을 사용한다.
	 * </pre>
	 * @return 초기화된 Executor
	 */
	@Bean(name="statisticsExecutor")
	public Executor getStatisticsExecutor() {
    	ThreadPoolTaskExecutor threadPoolTaskExecutor = this.getDefaultExecutor(this.stat);
		threadPoolTaskExecutor.setThreadNamePrefix("stat-pool-");
		threadPoolTaskExecutor.initialize();

		return threadPoolTaskExecutor;
	}

	
	/**
	 * <pre>
	 * ICMP Ping 처리용 Executor Config.
	 * 
	 * - @Async("icmpPingExecutor") Annotation을 사용한다.
	 * </pre>
	 * @return 초기화된 Executor
	 */
	@Bean(name="icmpPingExecutor")
	public Executor getIcmpPingExecutor() {
    	ThreadPoolTaskExecutor threadPoolTaskExecutor = this.getDefaultExecutor(this.ping);
		threadPoolTaskExecutor.setThreadNamePrefix("icmp-pool-");
		threadPoolTaskExecutor.initialize();

		return threadPoolTaskExecutor;
	}

	@SuppressWarnings("javadoc")
	public int getComm() {
		return this.comm;
	}

	@SuppressWarnings("javadoc")
	public int getStat() {
		return this.stat;
	}

	@SuppressWarnings("javadoc")
	public int getWork() {
		return this.work;
	}

	@SuppressWarnings("javadoc")
	public int getDbms() {
		return this.dbms;
	}

	@SuppressWarnings("javadoc")
	public int getPing() {
		return this.ping;
	}

	@SuppressWarnings("javadoc")
	public void setComm(final int comm) {
		this.comm = comm;
	}

	@SuppressWarnings("javadoc")
	public void setStat(final int stat) {
		this.stat = stat;
	}

	@SuppressWarnings("javadoc")
	public void setWork(final int work) {
		this.work = work;
	}

	@SuppressWarnings("javadoc")
	public void setDbms(final int dbms) {
		this.dbms = dbms;
	}

	@SuppressWarnings("javadoc")
	public void setPing(final int ping) {
		this.ping = ping;
	}
}
