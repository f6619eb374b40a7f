// Stand-in for the group library's contract of a presenter that creates and edits groups.
package com.tuya.smart.group.mvp.contract.present;

public interface IGroupManagerPresenter {
}
