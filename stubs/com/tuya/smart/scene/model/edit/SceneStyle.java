// Stand-in for the scene model library's scene style bean (the colours and icons a scene card may
// take), as the cloud answers it; no member of it is read in the app.
package com.tuya.smart.scene.model.edit;

public class SceneStyle {
}
