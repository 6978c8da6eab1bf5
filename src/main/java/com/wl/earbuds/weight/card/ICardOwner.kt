package com.wl.earbuds.weight.card

/**
 * 该接口不包含任何抽象方法
 */
interface ICardOwner
