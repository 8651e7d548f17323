/*
 * Holds two concurrent maps, of AtmpPltnVo and FrcsZoneVo, keyed by String. getInstance lazily
 * creates one shared instance with double-checked locking over the volatile field, so concurrent
 * first callers get the same object.
 */
package com.torvaren.wthr.repository;

import com.torvaren.wthr.vo.AtmpPltnVo;
import com.torvaren.wthr.vo.FrcsZoneVo;

import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AppRepository {

    private static final Logger log = LoggerFactory.getLogger(AppRepository.class);

    private static volatile AppRepository _instance = null;


    public ConcurrentHashMap<String, AtmpPltnVo> atmpPltnMap = null;
    public ConcurrentHashMap<String, FrcsZoneVo> frcsZoneMap = null;

    public static AppRepository getInstance() {
        if(_instance == null) {
            synchronized (AppRepository.class) {
                if(_instance == null) {
                    _instance = new AppRepository();
                }
            }
        }
        return _instance;
    }

    /**
     * The constructor is public, so an instance built directly gets its own maps, not those of the
     * getInstance one.
     */
    public AppRepository() {
        atmpPltnMap = new ConcurrentHashMap<>();
        frcsZoneMap = new ConcurrentHashMap<>();
    }

    public ConcurrentHashMap<String, AtmpPltnVo> getAtmpPltnMap() {
        return atmpPltnMap;
    }

    public ConcurrentHashMap<String, FrcsZoneVo> getFrcsZoneMap() {
        return frcsZoneMap;
    }

    /**
     * Replaces the whole map reference; callers still holding the old map keep seeing its
     * contents.
     */
    public void setAtmpPltnMap(final ConcurrentHashMap<String, AtmpPltnVo> atmpPltnMap) {
        this.atmpPltnMap = atmpPltnMap;
    }

    public void setFrcsZoneMap(final ConcurrentHashMap<String, FrcsZoneVo> frcsZoneMap) {
        this.frcsZoneMap = frcsZoneMap;
    }
}
