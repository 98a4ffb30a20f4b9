package com.zentezo.component.auth.base.code

/**
 *
 * 结果结构
 *
 * @Description 授权结果
 */
sealed class AuthResult2 {
    
    /** 闲置 */
    object Idle : AuthResult2()
    
    
    /**
     * State between Idle and a finished result.
     */
    object Loading : AuthResult2()
    
    /**
     * 授权错误
     *
     * @property throwable 错误信息
     */
    class Failure(
        val throwable: Throwable
    ) : AuthResult2()
}
