package com.braralor.model;

/**
 * Reply of QueryDeliverAddressByUserId, parsed with fastjson in PayInfoActivity. A null result
 * means no saved address.
 */
public class AddressResult {
    private AddressBean result;

    public AddressBean getResult() {
        return result;
    }

    public void setResult(AddressBean result) {
        this.result = result;
    }

    /** The saved delivery address. */
    public static class AddressBean {
        private String name;
        private String phone;
        private String address;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
