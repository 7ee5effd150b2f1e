package org.springblade.core.mp.basic;

import org.springblade.core.mp.base.BaseService;

/**
 * Stand-in for the commercial blade line's BasicService, which is not served under this name:
 * it hands on to the open blade's BaseService.
 */
public interface BasicService<T> extends BaseService<T> {
}
