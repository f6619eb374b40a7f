// Stand-in for the message centre library's media-player model contract (outside library): what a
// model playing a camera's alarm media is. No member of it is called in the build.
package com.tuya.smart.ipc.messagecenter.model;

public interface IMediaPlayerModel {
}
