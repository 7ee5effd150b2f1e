package org.springblade.core.mp.basic;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.springblade.core.mp.base.BaseEntity;
import org.springblade.core.mp.base.BaseServiceImpl;

/**
 * Stand-in for the commercial blade line's BasicServiceImpl, which is not served under this name:
 * it hands on to the open blade's BaseServiceImpl.
 */
public class BasicServiceImpl<M extends BaseMapper<T>, T extends BaseEntity> extends BaseServiceImpl<M, T> implements BasicService<T> {
}
