package com.talletia.travel.jn.parser.base;

/**
 * 解析数据的基类
 */
public abstract class BaseParser<T>
{
    /**
     * 解析数据
     */
    public abstract T parseJson(String json);
}
