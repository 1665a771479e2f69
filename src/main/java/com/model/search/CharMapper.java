/*
 * Character mapping that the abbreviation generator uses to split titles into coded words.
 */
package com.model.search;

/**
 * 字符映射接口
 */
public interface CharMapper {
	boolean isChineseChar(char c);
	
	char getPinyinChar(char c);
	
	byte getPinyinInitial(char c);

}
