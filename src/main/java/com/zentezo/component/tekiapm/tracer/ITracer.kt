package com.zentezo.component.tekiapm.tracer

/**
 * What every APM tracer is (BaseTracer). Its callers use no member of it, so it declares none.
 */
interface ITracer
