/*
 * Holds settings that Spring Boot binds from properties under the application.atmp prefix, calling
 * the setters for each key it finds. Keys that are not configured keep the field initializers:
 * disabled, the built-in endpoint URL, and hours 0 and 23. Once binding is done, init logs the
 * bound values through toString. Values are stored exactly as given, with no range check on the
 * hour fields.
 */
package com.torvaren.wthr.config;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * <pre>
 * ATMP 수집 정보.
 * </pre>
 * 
 * @ClassName   : AtmpConfig.java
 * @Description : ATMP 수집 정보.
 */
@Configuration
@ConfigurationProperties(prefix = "application.atmp")
public class AtmpConfig {
	private static final Logger log = LoggerFactory.getLogger(AtmpConfig.class);

	/**
	 * Remains false unless the enabled key under application.atmp is set to true.
	 */
	private boolean enabled = false;
	private String crontab;
	/**
	 * Null when no key is configured; toString then prints null instead of the mask, so the log
	 * shows whether a key was supplied.
	 */
	private String apiKey;
	/**
	 * A configured api-url replaces this default through setApiUrl during binding.
	 */
	private String apiUrl = "https://apis.data.go.kr/B552584/ArpltnInforInqireSvc/getMsrstnAcctoRltmMesureDnsty";
	private String apiVer;
	private int startHour = 0;
	private int endHour = 23;
	
	/**
	 * Property binding runs before this callback, so the logged line shows configured values
	 * rather than the field defaults.
	 */
	@PostConstruct
	private void init() {
		log.info("{}", this);
	}
	
	@SuppressWarnings("javadoc")
	public boolean isEnabled() {
		return this.enabled;
	}

	@SuppressWarnings("javadoc")
	public String getCrontab() {
		return this.crontab;
	}

	@SuppressWarnings("javadoc")
	public String getApiKey() {
		return this.apiKey;
	}

	@SuppressWarnings("javadoc")
	public String getApiUrl() {
		return this.apiUrl;
	}

	@SuppressWarnings("javadoc")
	public void setApiUrl(final String apiUrl) {
		this.apiUrl = apiUrl;
	}

	@SuppressWarnings("javadoc")
	public String getApiVer() {
		return this.apiVer;
	}

	@SuppressWarnings("javadoc")
	public int getStartHour() {
		return this.startHour;
	}

	@SuppressWarnings("javadoc")
	public int getEndHour() {
		return this.endHour;
	}

	@SuppressWarnings("javadoc")
	public void setEnabled(final boolean enabled) {
		this.enabled = enabled;
	}

	@SuppressWarnings("javadoc")
	public void setCrontab(final String crontab) {
		this.crontab = crontab;
	}

	@SuppressWarnings("javadoc")
	public void setApiKey(final String apiKey) {
		this.apiKey = apiKey;
	}

	@SuppressWarnings("javadoc")
	public void setApiVer(final String apiVer) {
		this.apiVer = apiVer;
	}

	@SuppressWarnings("javadoc")
	public void setStartHour(final int startHour) {
		this.startHour = startHour;
	}

	@SuppressWarnings("javadoc")
	public void setEndHour(final int endHour) {
		this.endHour = endHour;
	}
	
	/**
	 * For example, with apiKey "abc" and enabled true, the output contains "enabled=true" and
	 * "apiKey=****". A key that is present is never printed.
	 */
	@Override
	public String toString() {
		// API 키는 로그에 남지 않도록 마스킹
		return "AtmpConfig(enabled="+this.isEnabled()+
				", crontab="+this.getCrontab()+
				", apiKey="+(this.getApiKey() == null ? null : "****")+
				", apiVer="+this.getApiVer()+
				", startHour="+this.getStartHour()+
				", endHour="+this.getEndHour()+")";
	}
}
