package com.torvaren.wthr.config;

import com.torvaren.app.utils.TimeUtils;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;

/**
 * <pre>
 * 서버 및 어플리케이션 공통 기본 환경설정.
 * </pre>
 * 
 * @ClassName   : ServerConfig.java
 * @Description : 서버 및 어플리케이션 공통 기본 환경설정.
 */
@Configuration
public class ServerConfig {

	/**
	 * Set only in init from TimeUtils.getCurrentTimeString(), so it holds the time the bean was
	 * initialized; it is null before init runs.
	 */
	private String bootingDateTime; // 기동 일시
	/**
	 * Always false right after init, and it becomes true only when a caller invokes
	 * setStartSchedule(true).
	 */
	private boolean startSchedule;	// 스케줄링 관련 Annotation 초기 기동여부

	/**
	 * Falls back to "EXT01" when application.process.id is not configured.
	 */
	@Value("${application.process.id:EXT01}")
	private String processId;	// 외부 연계 프로세스 ID

	@Value("${application.process.name:Weather(Open API) Communication Server}")
	private String processName;	// 외부 연계 프로세스 명

	@Value("${application.process.history:true}")
	private boolean historyProcess;	// 이력 기능 처리 기능 여부
	
	@Value("${application.user.id:admin}")
	private String userId;	// Server to Server용 접속 Account ID
	/**
	 * The fallback after the colon is empty, so an unset password injects an empty string, not
	 * null.
	 */
	@Value("${application.user.pswd:}")
	private String userPswd;// Server to Server용 접속 Account Password

	// thread pool sizing
	@Value("${application.threads.dbms:#{5}}")
	private int serverDbThreads;			// 기동시 DB Pool Size
	/**
	 * "#{20}" is a SpEL expression that evaluates to the integer 20 when the property is absent;
	 * the DB thread count above uses the same form with 5.
	 */
	@Value("${application.threads.data:#{20}}")
	private int serverDataThreads;			// 기동시 데이터 수신 Pool Size
	/**
	 * A configured value of exactly 0 is replaced in init by twice the processor count, while
	 * negative values are kept as given.
	 */
	@Value("${application.threads.pool.core-size:#{10}}")
	private int threadPoolCoreSize;
	/**
	 * Kept as given, because init does not compare it with the core size.
	 */
	@Value("${application.threads.pool.max-size:#{50}}")
	private int threadPoolMaxSize;
	
	// 서버 연계 Center Server 관련 Netty Server Bind 설정 정보	
	@Value("${server.center.bind.addr:0.0.0.0}")
	private String centerBindAddr;	// Center Server Bind Address
	/**
	 * Defaults to 6010 through the same SpEL form, and no range check is done here.
	 */
	@Value("${server.center.bind.port:#{6010}}")
	private int centerBindPort;		// Center Server Bind Port

	@Value("${server.center.dump:false}")
	private boolean centerDump;		// Hexa Dump log 여부
	
	public ServerConfig() {
	}
	
	@PostConstruct
	private void init() {

		// 초기기동 Flag
		this.startSchedule = false;
		
		// Only an explicit 0 reaches this branch, because the placeholder default is 10. For
		// example, with 4 available processors the core size becomes 8.
		if (this.threadPoolCoreSize == 0) {
            this.threadPoolCoreSize = Runtime.getRuntime().availableProcessors() * 2;
		}

		// Center Server Bind Address
		if (this.centerBindAddr.isEmpty()) {
			// The placeholder default applies only when the property is missing. A property that
			// is present but empty injects "", which this line replaces with the wildcard address.
			this.centerBindAddr = "0.0.0.0";
		}
		
    	// 생성 후 현재 설정.
		this.bootingDateTime = TimeUtils.getCurrentTimeString();
	}

	@SuppressWarnings("javadoc")
	public String getBootingDateTime() {
		return this.bootingDateTime;
	}
	
	@SuppressWarnings("javadoc")
	public boolean isStartSchedule() {
		return this.startSchedule;
	}
	
	@SuppressWarnings("javadoc")
	public String getProcessId() {
		return this.processId;
	}
	
	@SuppressWarnings("javadoc")
	public String getProcessName() {
		return this.processName;
	}

	@SuppressWarnings("javadoc")
	public boolean isHistoryProcess() {
		return this.historyProcess;
	}

	@SuppressWarnings("javadoc")
	public String getUserId() {
		return this.userId;
	}

	@SuppressWarnings("javadoc")
	public String getUserPswd() {
		return this.userPswd;
	}

	@SuppressWarnings("javadoc")
	public int getServerDbThreads() {
		return this.serverDbThreads;
	}

	@SuppressWarnings("javadoc")
	public int getServerDataThreads() {
		return this.serverDataThreads;
	}
	
	@SuppressWarnings("javadoc")
	public int getThreadPoolCoreSize() {
		return this.threadPoolCoreSize;
	}

	@SuppressWarnings("javadoc")
	public int getThreadPoolMaxSize() {
		return this.threadPoolMaxSize;
	}

	@SuppressWarnings("javadoc")
	public String getCenterBindAddr() {
		return this.centerBindAddr;
	}

	@SuppressWarnings("javadoc")
	public int getCenterBindPort() {
		return this.centerBindPort;
	}

	@SuppressWarnings("javadoc")
	public boolean isCenterDump() {
		return this.centerDump;
	}

	/**
	 * Overwrites the boot time captured in init.
	 */
	@SuppressWarnings("javadoc")
	public void setBootingDateTime(final String bootingDateTime) {
		this.bootingDateTime = bootingDateTime;
	}

	/**
	 * Lets other components set the flag after init has reset it to false.
	 */
	@SuppressWarnings("javadoc")
	public void setStartSchedule(final boolean startSchedule) {
		this.startSchedule = startSchedule;
	}

	@SuppressWarnings("javadoc")
	public void setProcessId(final String processId) {
		this.processId = processId;
	}

	@SuppressWarnings("javadoc")
	public void setProcessName(final String processName) {
		this.processName = processName;
	}

	@SuppressWarnings("javadoc")
	public void setHistoryProcess(final boolean historyProcess) {
		this.historyProcess = historyProcess;
	}

	@SuppressWarnings("javadoc")
	public void setUserId(final String userId) {
		this.userId = userId;
	}

	@SuppressWarnings("javadoc")
	public void setUserPswd(final String userPswd) {
		this.userPswd = userPswd;
	}

	@SuppressWarnings("javadoc")
	public void setServerDbThreads(final int serverDbThreads) {
		this.serverDbThreads = serverDbThreads;
	}

	@SuppressWarnings("javadoc")
	public void setServerDataThreads(final int serverDataThreads) {
		this.serverDataThreads = serverDataThreads;
	}
	
	/**
	 * Bypasses the zero check in init, so a 0 set here stays 0.
	 */
	@SuppressWarnings("javadoc")
	public void setThreadPoolCoreSize(final int threadPoolCoreSize) {
		this.threadPoolCoreSize = threadPoolCoreSize;
	}

	@SuppressWarnings("javadoc")
	public void setThreadPoolMaxSize(final int threadPoolMaxSize) {
		this.threadPoolMaxSize = threadPoolMaxSize;
	}

	@SuppressWarnings("javadoc")
	public void setCenterBindAddr(final String centerBindAddr) {
		this.centerBindAddr = centerBindAddr;
	}

	@SuppressWarnings("javadoc")
	public void setCenterBindPort(final int centerBindPort) {
		this.centerBindPort = centerBindPort;
	}

	@SuppressWarnings("javadoc")
	public void setCenterDump(final boolean centerDump) {
		this.centerDump = centerDump;
	}

	/**
	 * Reads each field through its getter at call time, so values changed by setters after init
	 * appear as they currently are.
	 */
	@Override
	public String toString() {
		return "ServerConfig(bootingDateTime="+this.getBootingDateTime()+
				", startSchedule="+this.isStartSchedule()+
				", processId="+this.getProcessId()+
				", processName="+this.getProcessName()+
				", historyProcess="+this.isHistoryProcess()+
				", userId="+this.getUserId()+
				", userPswd="+this.getUserPswd()+
				", serverDbThreads="+this.getServerDbThreads()+
				", serverDataThreads="+this.getServerDataThreads()+
				", threadPoolCoreSize="+this.getThreadPoolCoreSize()+
				", threadPoolMaxSize="+this.getThreadPoolMaxSize()+
				", centerBindAddr="+this.getCenterBindAddr()+
				", centerBindPort="+this.getCenterBindPort()+
				", centerDump="+this.isCenterDump()+")";
	}
}
